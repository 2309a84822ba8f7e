package com.lannebex.aeris.model;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Stands in for the Aeris SDK's models read from JSON (see communication.AerisRequest): each public
 * field takes the JSON value of the same name, a number or a text. A record's place and the
 * sections of storm reports and tropical cyclones are read by the map's point handlers.
 */
public abstract class AerisDataJSON {
    public String id;
    public AerisLocation loc;
    public AerisPlace place;
    public StormReport report;
    public List<TropicalCycloneTrack> track;
    public List<TropicalCycloneForecast> forecastTropical;

    protected void fill(JSONObject json) {
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) continue;
            try {
                Object value = json.get(field.getName());
                if (field.getType() == String.class) field.set(this, String.valueOf(value));
                else if (value instanceof Number) field.set(this, value);
            } catch (Exception ignored) {
                // a value of another shape is left unset
            }
        }
    }
}
