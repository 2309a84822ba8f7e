package com.github.matteobattilana.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the WeatherView library's precipitation view (JitPack only, not served; a particle
 * renderer, not rebuilt): it keeps the kind, speed, angle, rate and fade-out it is given and draws
 * nothing.
 */
public class WeatherView extends View {
    private WeatherData weatherData = WeatherData.CLEAR;
    private int speed;
    private int angle;
    private float emissionRate;
    private float fadeOutPercent;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getEmissionRate() {
        return emissionRate;
    }

    public void setEmissionRate(float emissionRate) {
        this.emissionRate = emissionRate;
    }

    public void setFadeOutPercent(float fadeOutPercent) {
        this.fadeOutPercent = fadeOutPercent;
    }
}
