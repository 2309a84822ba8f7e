package example.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the launcher's store server (store.example), which is not to be had: a local
 * server that lists the items it holds. GET /getItems?type=all lists every item, type=CATEGORY the
 * items of that category; GET /getFeaturedItems lists the items that have a feature image. Items
 * are JSON objects in the store's fields. Run by hand:
 * {@code StoreServer <port> [category=title:priceInCents ...]}.
 */
public final class StoreServer implements AutoCloseable {

    private static final class Item {
        final String category;
        final boolean featured;
        final String json;

        Item(String category, boolean featured, String json) {
            this.category = category;
            this.featured = featured;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final List<Item> items = new ArrayList<>();

    public StoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getItems", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String type = query != null && query.startsWith("type=")
                    ? URLDecoder.decode(query.substring(5), "UTF-8") : "";
            send(exchange, type.equals("all") ? null : type, false);
        });
        server.createContext("/getFeaturedItems", exchange -> send(exchange, null, true));
        server.start();
    }

    /** The address to give the store as its host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Lists an item; a null category is left out of its JSON, and a feature image makes it
     * featured. The screenshots are image URLs, joined with commas as the store sends them.
     */
    public synchronized void item(String category, String title, String developer, int priceInCents,
            String playStoreUrl, String iconUrl, String featureImageUrl, String... screenshots) {
        StringBuilder json = new StringBuilder("{");
        if (category != null) json.append("\"category\":").append(quote(category)).append(',');
        json.append("\"title\":").append(quote(title))
                .append(",\"description\":").append(quote(title + " by " + developer))
                .append(",\"developer\":").append(quote(developer))
                .append(",\"price_in_cents\":").append(priceInCents)
                .append(",\"play_store_url\":").append(quote(playStoreUrl))
                .append(",\"icon_url\":").append(quote(iconUrl));
        if (featureImageUrl != null) json.append(",\"feature_image_url\":").append(quote(featureImageUrl));
        if (screenshots.length > 0) json.append(",\"screenshots\":").append(quote(String.join(",", screenshots)));
        items.add(new Item(category, featureImageUrl != null, json.append('}').toString()));
    }

    private synchronized void send(HttpExchange exchange, String category, boolean featuredOnly) throws IOException {
        List<String> listed = new ArrayList<>();
        for (Item item : items) {
            if ((category == null || category.equals(item.category)) && (!featuredOnly || item.featured)) {
                listed.add(item.json);
            }
        }
        byte[] body = ("[" + String.join(",", listed) + "]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < 0x20) quoted.append(String.format(Locale.US, "\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("[=:]");
            String slug = entry[1].toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "");
            server.item(entry[0], entry[1], "Store", Integer.parseInt(entry[2]),
                    "https://play.google.com/store/apps/details?id=com.example." + slug, "https://img.example/" + slug + ".png", null);
        }
        System.out.println("Store at " + server.url());
    }
}
