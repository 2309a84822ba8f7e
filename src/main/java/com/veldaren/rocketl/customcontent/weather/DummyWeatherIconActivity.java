package com.veldaren.rocketl.customcontent.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.util.Utils;

/**
 * Home screen weather icon entry point: records the click, opens the launcher's
 * weather view and closes itself.
 */
public class DummyWeatherIconActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged first, so the click counts even if the launch fails.
        Utils.trackEvent("weather_home_icon_clicked");
        Intent launcher = new Intent(DummyWeatherIconActivity.this, MainLauncher.class);
        launcher.setAction("com.mobi.sportshub.action.VIEW_WEATHER");
        startActivity(launcher);
        // Finish at once so this screenless activity stays off the back stack.
        finish();
    }
}
