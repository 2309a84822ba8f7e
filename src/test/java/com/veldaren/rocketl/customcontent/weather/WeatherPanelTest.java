/*
 * Drives the weather panel end to end inside the launcher under Robolectric, with a local
 * WeatherServer answering its requests and a Geocoder shadow answering reverse lookups. Setup
 * clears process-wide keyword and saved-place state, then seeds the server with one New York
 * place, two days and two hours. Each test opens the panel from a VIEW_WEATHER intent, waits for
 * the drawer, picks New York and reads the feed's item view types. The first test covers the
 * location permission, the unit switch and the search box. The second covers alert broadcasts and
 * adding a place through the place picker.
 */
package com.veldaren.rocketl.customcontent.weather;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.lannebex.aeris.WeatherServer;
import com.lannebex.aeris.communication.AerisRequest;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.ads.TrendingKeywordsManager;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherPlace;
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The weather panel (MaterialWeatherView), opened by VIEW_WEATHER, on the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherPanelTest.LondonGeocoder.class)
public class WeatherPanelTest {

    /** The device's geocoder, which names every point London. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        /**
         * Ignores the coordinates and maxResults and returns a one-element list, so a picked
         * place's drawer row reads as locality plus country code, "London, GB".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address london = new Address(Locale.US);
            london.setLocality("London");
            london.setCountryCode("GB");
            return List.of(london);
        }
    }

    /**
     * Created in each setup and closed after each test, so no seeded data carries over between
     * tests.
     */
    private WeatherServer server;

    @Before
    public void weatherApi() throws Exception {
        // the buzz words are kept per process: these feeds start from none (the ad server is not reached)
        java.lang.reflect.Field keywords = TrendingKeywordsManager.class.getDeclaredField("instance");
        keywords.setAccessible(true);
        // The field is static, so set takes a null receiver, and no keyword instance from an
        // earlier test is left in the process.
        keywords.set(null, null);
        // the saved places are kept per process too: each test starts from none, so New York is added
        io.realm.Realm.getDefaultInstance().where(WeatherPlace.class).findAll().deleteAllFromRealm();
        server = new WeatherServer(0);
        // Points the weather client at this server, so every card the panel shows comes from the
        // data seeded below.
        AerisRequest.API_HOST = server.url();
        // The 25 is the current temperature that the feed later shows as 77°F, and as 25°C after
        // the unit switch.
        server.place("New York", 40.7306, -73.9352, 25, "Sunny", "sunny.png", 40, 1020, 4);
        // The two days and the two hours feed the forecast and hourly cards that the first test
        // expects in the feed.
        server.day("New York", 27, 18, "Sunny", "sunny.png");
        server.day("New York", 22, 15, "Showers", "showers.png");
        server.hour("New York", 24, "sunny.png");
        server.hour("New York", 23, "cloudy.png");
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Reads the view type of every adapter position, including ones not laid out, so that order
     * and count can be compared with FeedAdapter's TYPE_ constants.
     */
    private static List<Integer> feedTypes(RecyclerView feed) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) types.add(feed.getAdapter().getItemViewType(i));
        return types;
    }

    /**
     * Lays the list out first, then scans only the attached children for a TextView whose text
     * matches exactly. It returns null when none does, which waitFor relies on when polling for a
     * row to appear.
     */
    private static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(text)) return row;
        }
        return null;
    }

    @Test
    public void afterTheLocationIsAllowedASavedPlaceShowsItsFeedInTheChosenUnit() throws Exception {
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_WEATHER")).setup().get();
        MaterialWeatherView panel = (MaterialWeatherView) launcher.getShownPanel();
        View start = panel.findViewById(R.id.start_container);
        // Before location is allowed, the start container covers the panel.
        assertEquals(View.VISIBLE, start.getVisibility());
        panel.findViewById(R.id.weather_start_button).performClick();
        // The start button's request lists coarse location first.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);

        // The permissions are granted in the shadow application before the result is delivered, so
        // anything checked while the result is handled sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        launcher.onRequestPermissionsResult(194, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, start.getVisibility());

        // the drawer lists the units and the places: New York is the first place
        RecyclerView places = panel.findViewById(R.id.material_weather_location_rv);
        // Drawer rows arrive asynchronously, so the click waits until the adapter holds all seven.
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 7);
        row(places, "New York, NY").performClick();
        RecyclerView feed = laidOut((RecyclerView) panel.findViewById(R.id.recyclerView_weather_feed));
        // The sun card comes last, so its arrival means the feed is complete. The full order then
        // puts a mediated ad between forecast and wind.
        waitFor(() -> feedTypes(feed).contains(FeedAdapter.TYPE_WEATHER_SUN));
        assertEquals(List.of(FeedAdapter.TYPE_WEATHER_TODAY, FeedAdapter.TYPE_WEATHER_HOURLY, FeedAdapter.TYPE_WEATHER_FORECAST,
                FeedAdapter.TYPE_AD_MEDIATED, FeedAdapter.TYPE_WEATHER_WIND, FeedAdapter.TYPE_WEATHER_SUN), feedTypes(feed));
        laidOut(panel);
        assertEquals("New York, NY", ((TextView) panel.findViewById(R.id.material_weather_location_tv)).getText().toString());
        // Before any unit is picked, the server's 25 shows in Fahrenheit: 25 × 9/5 + 32 = 77.
        assertEquals("77°F", ((TextView) feed.getChildAt(0).findViewById(R.id.weather_today_temp_tv)).getText().toString());

        row(places, "Celsius").performClick();
        // The same card rebinds to 25°C after Celsius is picked, and polling covers the
        // asynchronous rebind.
        waitFor(() -> "25°C".equals(((TextView) laidOut(feed).getChildAt(0).findViewById(R.id.weather_today_temp_tv)).getText().toString()));

        // a typed query is searched in the browser
        while (shadowOf(launcher).getNextStartedActivity() != null) ;
        ((TextView) panel.findViewById(R.id.editText_qsb_weather)).setText("rain tomorrow");
        // Startup intents were drained just above, so the next started activity is the search. The
        // space in the query is form-encoded as a plus.
        panel.findViewById(R.id.button_qsb_weather).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertTrue(shadowOf(launcher).getNextStartedActivity().getDataString().contains("rain+tomorrow"));
    }

    @Test
    public void anAlertShowsOnceUnderTodayATapClearsItAndAPickedPlaceJoinsTheDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the launcher starts, so this test has no start-button
        // step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_WEATHER")).setup().get();
        MaterialWeatherView panel = (MaterialWeatherView) launcher.getShownPanel();
        RecyclerView places = panel.findViewById(R.id.material_weather_location_rv);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 7);
        row(places, "New York, NY").performClick();
        RecyclerView feed = laidOut((RecyclerView) panel.findViewById(R.id.recyclerView_weather_feed));
        waitFor(() -> feedTypes(feed).contains(FeedAdapter.TYPE_WEATHER_SUN));

        Intent alert = new Intent(app.getString(R.string.notification_weather_event))
                .putExtra(app.getString(R.string.notification_weather_alert_name), "Winter Storm Warning")
                .putExtra(app.getString(R.string.notification_weather_alert_time), "6:00 PM");
        app.sendBroadcast(alert);
        // The same alert is broadcast twice, yet the feed grows by one card only, from six items
        // to seven, with the alert directly under today at position 1.
        app.sendBroadcast(alert);
        waitFor(() -> feedTypes(feed).get(1) == FeedAdapter.TYPE_WEATHER_ALERT);
        assertEquals(7, feedTypes(feed).size());
        View card = laidOut(feed).getChildAt(1);
        assertEquals("Winter Storm Warning", ((TextView) card.findViewById(R.id.weather_alert_name_tv)).getText().toString());
        // Tapping the card removes it, and hourly moves back to position 1.
        card.performClick();
        waitFor(() -> feedTypes(feed).get(1) == FeedAdapter.TYPE_WEATHER_HOURLY);

        // the picker answers with a place; its name comes from the geocoder, and the toast from the Facebook SDK's
        // context, which the manifest's provider starts on a device (Robolectric starts no providers)
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Add Location starts the place picker for a result. The reply carries London's
        // coordinates, and the geocoder shadow supplies the row's name.
        row(places, "Add Location").performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_ID, "london")
                .putExtra(PlacePicker.EXTRA_LATITUDE, 51.5074).putExtra(PlacePicker.EXTRA_LONGITUDE, -0.1278));
        // Polls because the new place's name is looked up and added asynchronously.
        waitFor(() -> row(places, "London, GB") != null);
    }
}
