package example.gifs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the GIF API (gifs.example), which is not to be had: a local server with the GIFs it
 * holds. GET /v1/trending lists them in the order held, GET /v1/search?q= those whose title holds
 * each word of q; both take a limit and need a key, and GET /media/{n}.gif gives a GIF's file (a
 * 1x1 image of the GIF's colour, padded to its size). Run by hand:
 * {@code GifServer <port> ["Happy cat" "Sad dog" ...]}.
 */
public final class GifServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> titles = new CopyOnWriteArrayList<>();
    private final List<byte[]> files = new CopyOnWriteArrayList<>();

    public GifServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/trending", exchange -> list(exchange, ""));
        server.createContext("/v1/search", exchange -> list(exchange, query(exchange).getOrDefault("q", "")));
        server.createContext("/media/", this::media);
        server.start();
    }

    /** The address to give the GIF API client as its host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A GIF with this title, of this size in bytes (at least that of its image). */
    public void gif(String title, int size) {
        titles.add(title);
        files.add(file(titles.size(), size));
    }

    private void list(HttpExchange exchange, String q) throws IOException {
        Map<String, String> query = query(exchange);
        if (query.getOrDefault("key", "").isEmpty()) {
            send(exchange, 401, "{\"error\":\"no key\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        List<String> results = new ArrayList<>();
        for (int i = 0; i < titles.size() && results.size() < limit; i++) {
            if (matches(titles.get(i), q)) {
                results.add(String.format(Locale.US, "{\"title\":\"%s\",\"medias\":[{\"GIF_TINY\":{\"url\":\"%s/media/%d.gif\"}}]}",
                        titles.get(i), url(), i));
            }
        }
        send(exchange, 200, ("{\"results\":[" + String.join(",", results) + "]}").getBytes(StandardCharsets.UTF_8),
                "application/json");
    }

    private static boolean matches(String title, String q) {
        for (String word : q.toLowerCase(Locale.US).trim().split("\\s+")) {
            if (!title.toLowerCase(Locale.US).contains(word)) return false;
        }
        return true;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        int n = name.endsWith(".gif") ? parse(name.substring(0, name.length() - 4)) : -1;
        if (n < 0 || n >= files.size()) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, files.get(n), "image/gif");
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A 1x1 GIF of a colour that follows from n, with a comment that pads it to size bytes. */
    private static byte[] file(int n, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{1, 0, 1, 0, (byte) 0x80, 0, 0});
        out.writeBytes(new byte[]{(byte) (n * 70), (byte) (n * 130), (byte) (n * 190), 0, 0, 0});
        int padding = size - 43 - 3;
        if (padding > 0) {
            out.write(0x21);
            out.write(0xFE);
            while (padding > 0) {
                int block = Math.min(255, Math.max(1, padding - 1));
                out.write(block);
                out.writeBytes(new byte[block]);
                padding -= block + 1;
            }
            out.write(0);
        }
        out.writeBytes(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GifServer server = new GifServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) server.gif(args[i], 2048);
        System.out.println("GIF API at " + server.url() + "/v1/");
    }
}
