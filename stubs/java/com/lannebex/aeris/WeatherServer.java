package com.lannebex.aeris;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the Aeris weather API that the weather panel reads through the SDK stand-in
 * (communication.AerisRequest): a local server that holds the weather of the places it is given
 * (the current observation, the coming days and hours) and answers a point with the closest place's
 * observation ({@code /observations/closest}) or forecast ({@code /forecasts/closest}, by day or by
 * hour, as many periods as the limit asks). A point farther than 50 km from every place has no data.
 * Temperatures are held in Celsius and given in both units. Run by hand:
 * {@code WeatherServer <port> [name=lat,lon:tempC:weather:icon ...]}.
 */
public final class WeatherServer implements AutoCloseable {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private static final class Place {
        String name;
        double lat;
        double lon;
        double tempC;
        int humidity;
        double pressureMB;
        double windMPH;
        String weather;
        String icon;
        final List<Object[]> days = new ArrayList<>();
        final List<Object[]> hours = new ArrayList<>();
    }

    private final HttpServer server;
    private final List<Place> places = new CopyOnWriteArrayList<>();

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/observations/closest", exchange -> answer(exchange, false));
        server.createContext("/forecasts/closest", exchange -> answer(exchange, true));
        server.start();
    }

    /** The address to give the SDK as its API host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds a place with its current weather. */
    public void place(String name, double lat, double lon, double tempC, String weather, String icon, int humidity,
                      double pressureMB, double windMPH) {
        Place place = new Place();
        place.name = name;
        place.lat = lat;
        place.lon = lon;
        place.tempC = tempC;
        place.weather = weather;
        place.icon = icon;
        place.humidity = humidity;
        place.pressureMB = pressureMB;
        place.windMPH = windMPH;
        places.add(place);
    }

    /** Adds the place's next day (today first): its high, low, weather and icon. */
    public void day(String name, double maxC, double minC, String weather, String icon) {
        find(name).days.add(new Object[]{maxC, minC, weather, icon});
    }

    /** Adds the place's next hour (the coming one first): its temperature and icon. */
    public void hour(String name, double tempC, String icon) {
        find(name).hours.add(new Object[]{tempC, icon});
    }

    private Place find(String name) {
        for (Place place : places) {
            if (place.name.equals(name)) return place;
        }
        throw new IllegalArgumentException(name);
    }

    private void answer(HttpExchange exchange, boolean forecast) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String body;
        // Only p, limit and filter are read; any other parameter, such as fields, is ignored and
        // the whole record is sent, whereas the Aeris API trims its answer to the fields asked
        // for. The point must be a latitude,longitude pair, while the Aeris API also takes place
        // names and postal codes.
        String[] point = query.getOrDefault("p", "").split(",");
        Place closest = null;
        double nearest = Double.MAX_VALUE;
        if (point.length == 2) {
            double lat = Double.parseDouble(point[0]);
            double lon = Double.parseDouble(point[1]);
            for (Place place : places) {
                double km = distanceKm(lat, lon, place.lat, place.lon);
                if (km < nearest) {
                    nearest = km;
                    closest = place;
                }
            }
        }
        if (point.length != 2) {
            body = "{\"success\":false,\"error\":{\"code\":\"invalid_location\",\"description\":\"The requested location was not valid.\"},\"response\":[]}";
        } else if (closest == null || nearest > 50) {
            body = "{\"success\":true,\"error\":{\"code\":\"warn_no_data\",\"description\":\"No data available\"},\"response\":[]}";
        } else if (!forecast) {
            body = "{\"success\":true,\"error\":null,\"response\":" + observation(closest) + "}";
        } else {
            int limit = Integer.parseInt(query.getOrDefault("limit", "7"));
            boolean hourly = "1hr".equals(query.get("filter"));
            body = "{\"success\":true,\"error\":null,\"response\":[{\"loc\":{\"lat\":" + closest.lat + ",\"long\":" + closest.lon
                    + "},\"periods\":" + (hourly ? hours(closest, limit) : days(closest, limit)) + "}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String observation(Place place) {
        // Feels-like is sent equal to the temperature, and sunrise and sunset are fixed at 06:30
        // and 19:45 UTC for every place, whereas the Aeris API works them out for the place and
        // day.
        ZonedDateTime today = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        return String.format(Locale.US, "{\"id\":\"%s\",\"loc\":{\"lat\":%s,\"long\":%s},\"ob\":{\"tempC\":%s,\"tempF\":%s,"
                        + "\"feelslikeC\":%s,\"feelslikeF\":%s,\"humidity\":%d,\"pressureMB\":%s,\"weather\":\"%s\",\"weatherShort\":\"%s\","
                        + "\"icon\":\"%s\",\"sunriseISO\":\"%s\",\"sunsetISO\":\"%s\"}}",
                place.name, place.lat, place.lon, Math.round(place.tempC), f(place.tempC), Math.round(place.tempC), f(place.tempC), place.humidity,
                place.pressureMB, place.weather, place.weather, place.icon, ISO.format(today.plusHours(6).plusMinutes(30)),
                ISO.format(today.plusHours(19).plusMinutes(45)));
    }

    private static String days(Place place, int limit) {
        ZonedDateTime today = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).plusHours(7);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < Math.min(limit, place.days.size()); i++) {
            Object[] day = place.days.get(i);
            double max = (Double) day[0];
            double min = (Double) day[1];
            // The average is the rounded midpoint of high and low and is also sent as feels-like,
            // unlike the Aeris API, which forecasts feels-like on its own.
            double avg = Math.round((max + min) / 2);
            if (i > 0) json.append(',');
            json.append(String.format(Locale.US, "{\"dateTimeISO\":\"%s\",\"maxTempC\":%s,\"maxTempF\":%s,\"minTempC\":%s,\"minTempF\":%s,"
                            + "\"avgTempC\":%s,\"avgTempF\":%s,\"feelslikeC\":%s,\"feelslikeF\":%s,\"tempC\":%s,\"tempF\":%s,"
                            + "\"weather\":\"%s\",\"icon\":\"%s\",\"windSpeedMPH\":%s,\"pressureMB\":%s}",
                    ISO.format(today.plusDays(i)), max, f(max), min, f(min), avg, f(avg), avg, f(avg), max, f(max),
                    day[2], day[3], place.windMPH, place.pressureMB));
        }
        return json.append(']').toString();
    }

    private static String hours(Place place, int limit) {
        // Each hour, like each day, repeats the place's one wind speed and pressure, which the
        // Aeris API forecasts for each period.
        ZonedDateTime next = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < Math.min(limit, place.hours.size()); i++) {
            Object[] hour = place.hours.get(i);
            double temp = (Double) hour[0];
            if (i > 0) json.append(',');
            json.append(String.format(Locale.US, "{\"dateTimeISO\":\"%s\",\"tempC\":%s,\"tempF\":%s,\"icon\":\"%s\","
                            + "\"windSpeedMPH\":%s,\"pressureMB\":%s}",
                    ISO.format(next.plusHours(i)), temp, f(temp), hour[1], place.windMPH, place.pressureMB));
        }
        return json.append(']').toString();
    }

    private static long f(double celsius) {
        return Math.round(celsius * 9 / 5 + 32);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] nameAndRest = args[i].split("=", 2);
            String[] parts = nameAndRest[1].split(":");
            String[] point = parts[0].split(",");
            server.place(nameAndRest[0], Double.parseDouble(point[0]), Double.parseDouble(point[1]), Double.parseDouble(parts[1]),
                    parts[2], parts[3], 50, 1013, 5);
        }
        System.out.println("Weather at " + server.url());
    }
}
