package com.github.tianma8023.model;

/** Stands in for SunriseSunsetView's time of day (JitPack only, not served): an hour and a minute. */
public class Time {
    public final int hour;
    public final int minute;

    public Time(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
