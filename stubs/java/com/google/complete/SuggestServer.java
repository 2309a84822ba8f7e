package com.google.complete;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Google's search suggestion server (GET /complete/search?q=&output=toolbar), which
 * is not to be had here: a local server that completes a query from the phrases it holds, those
 * that begin with it, in the order they were given, at most ten, in the toolbar XML form. Run by
 * hand: {@code SuggestServer <port> [phrase ...]}.
 */
public final class SuggestServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String> phrases = new CopyOnWriteArrayList<>();

    public SuggestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/complete/search", this::complete);
        server.start();
    }

    /** The address to give the search as its suggestion host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void phrase(String phrase) {
        phrases.add(phrase);
    }

    private void complete(HttpExchange exchange) throws IOException {
        String query = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) query = URLDecoder.decode(pair.substring(2), "ISO-8859-1");
        }
        String prefix = query.trim().toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        int count = 0;
        for (String phrase : phrases) {
            if (count < 10 && !prefix.isEmpty() && phrase.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                xml.append("<CompleteSuggestion><suggestion data=\"")
                        .append(phrase.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                        .append("\"/></CompleteSuggestion>");
                count++;
            }
        }
        byte[] body = xml.append("</toplevel>").toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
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
        SuggestServer server = new SuggestServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) server.phrase(args[i]);
        System.out.println("Suggestions at " + server.url());
    }
}
