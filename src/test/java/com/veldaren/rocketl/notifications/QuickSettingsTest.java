/*
 * Starts the quick settings notification service and simulates its buttons by broadcasting the
 * click action with a button name. The test checks that the notification is posted, that WiFi
 * toggles and that Search opens SearchActivity.
 */
package com.veldaren.rocketl.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {

    /**
     * Sends the click action, limited to this package, with the button name as
     * notification_event_source. It then idles the main looper so the receiver runs before the
     * caller checks anything.
     */
    private static void tap(Application app, String button) {
        app.sendBroadcast(new Intent(app.getString(R.string.notification_quick_setting_click))
                .setPackage(app.getPackageName()).putExtra("notification_event_source", button));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notificationButtonsToggleWifiAndOpenSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(QuickSettingsNotificationService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(notifications).getNotification(7593));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wasOn = wifi.isWifiEnabled();
        tap(app, "WiFi");
        // Compared with the starting state, so the check holds whether WiFi began on or off.
        assertEquals(!wasOn, wifi.isWifiEnabled());

        tap(app, "Search");
        Intent search = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
