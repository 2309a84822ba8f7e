package example.adp;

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
 * Stands in for the launcher's ad server (ADP), which is not to be had: a local server with the ads
 * it holds. The keyword ads (buzz words) answer GET /ad/keywordblock, /ad/SuggestedSearch and
 * /ad/appviewinterstitial; the native ads of a placement GET /ad/native?placement=&count=; the
 * sponsored apps GET /marketplacetiles. An ad's click URL is its page; its impression URL points
 * back here, where the impressions are counted. Run by hand:
 * {@code AdpServer <port> [keyword=football ... tile=Fan Picks=https://apps.example/fanpicks ...]}.
 */
public final class AdpServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String[]> keywords = new CopyOnWriteArrayList<>();
    private final List<String[]> natives = new CopyOnWriteArrayList<>();
    private final List<String[]> tiles = new CopyOnWriteArrayList<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, Integer> impressions = new ConcurrentHashMap<>();

    public AdpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad/keywordblock", this::keywordAds);
        server.createContext("/ad/SuggestedSearch", this::keywordAds);
        server.createContext("/ad/appviewinterstitial", this::keywordAds);
        server.createContext("/ad/native", this::nativeAds);
        server.createContext("/marketplacetiles", this::tiles);
        server.createContext("/impression/", exchange -> {
            impressions.merge(id(exchange, "/impression/"), 1, Integer::sum);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address to give the code as its ad server (Utils.adpDomain). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A buzz word; a sponsored one is told apart from the organic ones. Its id is "kw" and its number. */
    public void keyword(String keyword, boolean sponsored, String page) {
        keywords.add(new String[]{keyword, String.valueOf(sponsored)});
        pages.put("kw" + keywords.size(), page);
    }

    /** A native ad of the placement (its location), from an advertiser, with its text. Its id is "na" and its number. */
    public void nativeAd(String placement, String advertiser, String subject, String body, String page) {
        natives.add(new String[]{placement, advertiser, subject, body});
        pages.put("na" + natives.size(), page);
    }

    /** A sponsored app's tile, which opens its page. Its id is "tile" and its number. */
    public void tile(String name, String page) {
        tiles.add(new String[]{name, page});
        pages.put("tile" + tiles.size(), page);
    }

    /** How many times the ad's impression was reported. */
    public int impressions(String id) {
        return impressions.getOrDefault(id, 0);
    }

    private void keywordAds(HttpExchange exchange) throws IOException {
        List<String> ads = new ArrayList<>();
        for (int i = 0; i < keywords.size(); i++) {
            String id = "kw" + (i + 1);
            ads.add("{\"AdId\":" + (i + 1) + ",\"Keyword\":" + quote(keywords.get(i)[0]) + ",\"Sponsored\":" + keywords.get(i)[1]
                    + ",\"ClickUrl\":" + quote(pages.get(id)) + ",\"ImpressionUrl\":" + quote(url() + "/impression/" + id) + "}");
        }
        send(exchange, "{\"Ads\":[" + String.join(",", ads) + "]}");
    }

    private void nativeAds(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        int count = Integer.parseInt(query.getOrDefault("count", "1"));
        List<String> ads = new ArrayList<>();
        for (int i = 0; i < natives.size() && ads.size() < count; i++) {
            String[] ad = natives.get(i);
            if (!ad[0].equals(query.get("placement"))) continue;
            String id = "na" + (i + 1);
            ads.add("{\"AdId\":" + quote(id) + ",\"ClickUrl\":" + quote(pages.get(id))
                    + ",\"ImpressionUrl\":" + quote(url() + "/impression/" + id) + ",\"EmailContent\":{\"From\":" + quote(ad[1])
                    + ",\"Subject\":" + quote(ad[2]) + ",\"Body\":" + quote(ad[3]) + ",\"AdvertiserUrl\":" + quote(pages.get(id)) + "}}");
        }
        send(exchange, "{\"Ads\":[" + String.join(",", ads) + "]}");
    }

    private void tiles(HttpExchange exchange) throws IOException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tiles.size(); i++) {
            String id = "tile" + (i + 1);
            list.add("{\"Name\":" + quote(tiles.get(i)[0]) + ",\"Image_Url\":\"\",\"Click_Url\":" + quote(pages.get(id))
                    + ",\"Impression_Url\":" + quote(url() + "/impression/" + id) + "}");
        }
        send(exchange, "{\"Tiles\":[" + String.join(",", list) + "]}");
    }

    private static String id(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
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

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdpServer server = new AdpServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("=", 3);
            if (entry[0].equals("keyword")) server.keyword(entry[1], false, "https://search.example/?q=" + entry[1]);
            else if (entry[0].equals("tile")) server.tile(entry[1], entry[2]);
        }
        System.out.println("Ad server at " + server.url());
    }
}
