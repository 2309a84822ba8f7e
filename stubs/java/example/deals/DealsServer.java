package example.deals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the deals server (api.deals.example), which is not to be had: a local server that
 * answers the coupons (GET /coupon/coupons) and merchants (GET /coupon/merchants) it holds, a page
 * at a time (page from 1, per_page); sort=newest lists the coupons that start last first, and the
 * merchants added last first. Run by hand: {@code DealsServer <port> [merchant=offer:code ...]}.
 */
public final class DealsServer implements AutoCloseable {

    private final HttpServer server;
    private final List<Map<String, String>> coupons = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> merchants = new CopyOnWriteArrayList<>();

    public DealsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/coupon/coupons", exchange -> send(exchange, coupons, "startdate"));
        server.createContext("/coupon/merchants", exchange -> send(exchange, merchants, null));
        server.start();
    }

    /** The address to give the deals service as its host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/coupon/";
    }

    public void coupon(String id, String merchantId, String merchant, String category, String offer, String code,
            String startDate, String endDate, String url) {
        Map<String, String> coupon = new LinkedHashMap<>();
        coupon.put("id", id);
        coupon.put("category", category);
        coupon.put("code", code);
        coupon.put("dealtype", code.isEmpty() ? "sale" : "code");
        coupon.put("enddate", endDate);
        coupon.put("logo", "");
        coupon.put("merchant", merchant);
        coupon.put("merchantid", merchantId);
        coupon.put("offer", offer);
        coupon.put("restriction", "");
        coupon.put("startdate", startDate);
        coupon.put("url", url);
        coupons.add(coupon);
    }

    public void merchant(String id, String name, String website, String category) {
        Map<String, String> merchant = new LinkedHashMap<>();
        merchant.put("id", id);
        merchant.put("merchant", name);
        merchant.put("website", website);
        merchant.put("slug", name.toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        merchant.put("url", "https://" + website);
        merchant.put("country", "US");
        merchant.put("logo", "");
        merchant.put("category", category);
        merchants.add(merchant);
    }

    private static void send(HttpExchange exchange, List<Map<String, String>> held, String dateField) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        List<Map<String, String>> listed = new ArrayList<>(held);
        if ("newest".equals(query.get("sort"))) {
            if (dateField == null) Collections.reverse(listed);
            else listed.sort(Comparator.comparing((Map<String, String> item) -> item.get(dateField)).reversed());
        }
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "100"));
        int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * perPage;
        List<String> page = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(listed.size(), from + perPage); i++) {
            List<String> fields = new ArrayList<>();
            for (Map.Entry<String, String> field : listed.get(i).entrySet()) {
                fields.add(quote(field.getKey()) + ":" + quote(field.getValue()));
            }
            page.add("{" + String.join(",", fields) + "}");
        }
        byte[] body = ("{\"data\":[" + String.join(",", page) + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DealsServer server = new DealsServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("[=:]");
            String merchantId = "m" + i;
            server.merchant(merchantId, entry[0], entry[0].toLowerCase().replaceAll("[^a-z0-9]+", "") + ".example", "general");
            server.coupon("c" + i, merchantId, entry[0], "general", entry[1], entry.length > 2 ? entry[2] : "",
                    "2026-12-01", "2099-12-31", "https://deals.example/c" + i);
        }
        System.out.println("Deals at " + server.url());
    }
}
