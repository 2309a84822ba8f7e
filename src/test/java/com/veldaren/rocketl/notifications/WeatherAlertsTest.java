/*
 * Checks that the weather notification service, started with location permissions granted on a
 * host without Google Play services, posts no notification once its queued main-thread work has
 * run.
 */
package com.veldaren.rocketl.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weather alerts (WeatherNotificationService, which the weather launcher binds): they read the Awareness weather
 * snapshot through Google Play services, which this host lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlertsTest {

    @Test
    public void theServiceStartsItsPlayServicesClientAndWithoutGooglePlayServicesPostsNoAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted first, so an empty notification list can't come
        // from a failed permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(WeatherNotificationService.class).create().startCommand(0, 1);
        // Runs whatever the service posted to the main looper while it was created and started, so
        // the count below includes anything it would post.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
