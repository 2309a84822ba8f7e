package example.covid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the COVID data API (covid-api.example), which is not to be had: a local server
 * with the figures it holds, the US by state (GET /v1/states/current.json), the US by day
 * (/v1/us/daily.json) and the world by country (/v3/covid-19/countries). A set of which it holds
 * no figures is not found (404). Run by hand:
 * {@code CovidServer <port> [state=NY:412345:30100:75000 ...]}.
 */
public final class CovidServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> states = new CopyOnWriteArrayList<>();
    private final List<String> days = new CopyOnWriteArrayList<>();
    private final List<String> countries = new CopyOnWriteArrayList<>();

    public CovidServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/states/current.json", exchange -> send(exchange, states));
        server.createContext("/v1/us/daily.json", exchange -> send(exchange, days));
        server.createContext("/v3/covid-19/countries", exchange -> send(exchange, countries));
        server.start();
    }

    /** The address to give the coronavirus figures as their API host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A state's figures; recovered is null where the state reports none. */
    public void state(String state, int positive, int death, Integer recovered) {
        states.add(String.format(Locale.US, "{\"state\":\"%s\",\"positive\":%d,\"death\":%d,\"recovered\":%s}",
                state, positive, death, recovered));
    }

    /** The US figures of a day (yyyyMMdd). */
    public void day(int date, int positive, int death) {
        days.add(String.format(Locale.US, "{\"date\":%d,\"positive\":%d,\"death\":%d}", date, positive, death));
    }

    /** A country's figures; recovered is null where the country reports none. */
    public void country(String country, int cases, int deaths, Integer recovered) {
        countries.add(String.format(Locale.US, "{\"country\":\"%s\",\"cases\":%d,\"deaths\":%d,\"recovered\":%s}",
                country, cases, deaths, recovered));
    }

    private static void send(HttpExchange exchange, List<String> figures) throws IOException {
        if (figures.isEmpty()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = ("[" + String.join(",", figures) + "]").getBytes(StandardCharsets.UTF_8);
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
        CovidServer server = new CovidServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("[=:]");
            Integer recovered = entry.length > 4 ? Integer.valueOf(entry[4]) : null;
            if (entry[0].equals("state")) {
                server.state(entry[1], Integer.parseInt(entry[2]), Integer.parseInt(entry[3]), recovered);
            } else if (entry[0].equals("country")) {
                server.country(entry[1], Integer.parseInt(entry[2]), Integer.parseInt(entry[3]), recovered);
            } else {
                server.day(Integer.parseInt(entry[1]), Integer.parseInt(entry[2]), Integer.parseInt(entry[3]));
            }
        }
        System.out.println("COVID figures at " + server.url());
    }
}
