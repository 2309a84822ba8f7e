package io.finnhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Finnhub quote API that the finance watchlist reads (GET /api/v1/quote?symbol=&token=),
 * which needs an account's key: a local server that prices the symbols it holds. A request with
 * another key is refused (401); a symbol it does not hold is answered with zeros, as Finnhub answers
 * one that it does not know. Run by hand: {@code QuoteServer <port> <key> [SYMBOL=current:previousClose ...]}.
 */
public final class QuoteServer implements AutoCloseable {

    private final HttpServer server;
    private final String key;
    private final Map<String, double[]> prices = new ConcurrentHashMap<>();

    public QuoteServer(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/quote", this::quote);
        server.start();
    }

    /** The address to give the watchlist as its host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Prices the symbol: its current price and the previous close, which is also the day's open. */
    public void price(String symbol, double current, double previousClose) {
        prices.put(symbol, new double[]{current, previousClose});
    }

    public void remove(String symbol) {
        prices.remove(symbol);
    }

    private void quote(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        if (!key.equals(query.get("token"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        double[] price = prices.getOrDefault(query.getOrDefault("symbol", ""), new double[]{0, 0});
        double current = price[0];
        double previousClose = price[1];
        long time = current == 0 ? 0 : System.currentTimeMillis() / 1000;
        byte[] body = String.format(Locale.US, "{\"c\":%s,\"h\":%s,\"l\":%s,\"o\":%s,\"pc\":%s,\"t\":%d}",
                current, Math.max(current, previousClose), Math.min(current, previousClose), previousClose,
                previousClose, time).getBytes(StandardCharsets.UTF_8);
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
        QuoteServer server = new QuoteServer(Integer.parseInt(args[0]), args[1]);
        for (int i = 2; i < args.length; i++) {
            String[] symbolAndPrices = args[i].split("[=:]");
            server.price(symbolAndPrices[0], Double.parseDouble(symbolAndPrices[1]), Double.parseDouble(symbolAndPrices[2]));
        }
        System.out.println("Quotes at " + server.url());
    }
}
