package com.lannebex.aeris.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stands in for the Aeris SDK's weather helpers (see communication.AerisRequest): an ISO time in
 * another format, and a text capitalized.
 */
public final class WeatherUtil {

    private WeatherUtil() {
    }

    /** The ISO 8601 time (as the API gives it, with its offset such as -0500) in the format, at its own offset; null if it is unreadable. */
    public static String getFormatFromISO(String iso, String format) {
        if (iso == null) return null;
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            SimpleDateFormat out = new SimpleDateFormat(format, Locale.US);
            out.setTimeZone(java.util.TimeZone.getTimeZone("GMT" + (iso.length() > 19 ? iso.substring(19) : "")));
            return out.format(in.parse(iso));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The text with its first letter upper case, e.g. "t-storm wind damage" gives "T-storm wind damage". */
    public static String capitalize(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }
}
