package example.feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the content feed server (GET /api/feed/GetFeedsV1?tag=&count=&skip=), which is not to
 * be had: a local server that pages through the articles it holds, by sport (the tag; "all" or none
 * lists every sport), and counts the impressions that the articles' impression URLs report. Run by
 * hand: {@code FeedServer <port> [sport=title ...]}.
 */
public final class FeedServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String[]> articles = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> impressions = new ConcurrentHashMap<>();

    public FeedServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/feed/GetFeedsV1", this::feed);
        server.createContext("/impression/", exchange -> {
            impressions.merge(exchange.getRequestURI().getPath().substring("/impression/".length()), 1, Integer::sum);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address to give the code as its content feed host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds an article of the sport, which opens the given page. */
    public void article(String sport, String id, String title, String page) {
        articles.add(new String[]{sport, id, title, page});
    }

    /** How many times the article's impression was reported. */
    public int impressions(String id) {
        return impressions.getOrDefault(id, 0);
    }

    private void feed(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        String tag = query.getOrDefault("tag", "");
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "20"));
        List<String[]> ofTag = new ArrayList<>();
        for (String[] article : articles) {
            if (tag.isEmpty() || tag.equals("all") || tag.equals(article[0])) ofTag.add(article);
        }
        List<String> page = new ArrayList<>();
        for (int i = skip; i < Math.min(ofTag.size(), skip + count); i++) {
            String[] article = ofTag.get(i);
            page.add("{\"ContentType\":\"article\",\"Rank\":" + (i + 1) + ",\"ContentObj\":{\"ArticleId\":" + quote(article[1])
                    + ",\"ImageUrl\":\"\",\"ClickUrl\":" + quote(article[3])
                    + ",\"ImpressionUrl\":" + quote(url() + "/impression/" + article[1])
                    + ",\"DisplayUrl\":" + quote(URI.create(article[3]).getHost())
                    + ",\"Title\":" + quote(article[2]) + ",\"Description\":" + quote(article[2]) + "}}");
        }
        byte[] body = ("{\"statusCode\":200,\"data\":[" + String.join(",", page) + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = uri.getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("=", 2);
            server.article(entry[0], "a" + i, entry[1], "https://news.example/a" + i);
        }
        System.out.println("Feed at " + server.url());
    }
}
