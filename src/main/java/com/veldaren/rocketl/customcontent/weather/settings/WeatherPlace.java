package com.veldaren.rocketl.customcontent.weather.settings;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved place whose weather can be shown, kept in Realm: its place id, point and name. Its
 * accessors keep the names that Realm's generated proxies give them.
 */
public class WeatherPlace extends RealmObject implements WeatherSetting {
    @PrimaryKey
    private String id;
    private double latitude;
    private double longitude;
    private String name;

    public WeatherPlace() {
    }

    public WeatherPlace(String id, double latitude, double longitude, String name) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    public double realmGet$longitude() {
        return longitude;
    }

    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }
}
