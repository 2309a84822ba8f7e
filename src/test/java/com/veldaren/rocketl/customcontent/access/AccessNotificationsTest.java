/*
 * Robolectric tests for the notifications panel that the launcher opens from an intent action.
 * With listener access granted, notifications held by the listener service fill the panel's list.
 * The filtered tab shows one of the two apps, the all tab shows both, and clear all empties the
 * list. Without access, the list shows a start button that opens a guide and then the system's
 * listener settings. A shadow gives text toasts a message view, and helpers build notifications
 * and open the panel.
 */
package com.veldaren.rocketl.customcontent.access;

import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.rowTexts;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.access.notification.AccessNotificationListenerService;
import com.veldaren.rocketl.customcontent.access.walkthrough.NotificationGuidelineActivity;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccessNotificationsTest.TextToastWithView.class)
public class AccessNotificationsTest {

    /** A text toast with its message view, as the app's target SDK gets on a device; Robolectric's has none. */
    @Implements(Toast.class)
    public static class TextToastWithView extends ShadowToast {
        /**
         * Replaces Toast.makeText for the whole class. The toast gets a TextView with the id
         * android.R.id.message holding the text, so code that looks the message up by that id
         * finds it.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            Toast toast = new Toast(context);
            toast.setView(message);
            toast.setDuration(duration);
            return toast;
        }

        /**
         * The resource overload resolves the string and goes through the text overload, so both
         * give the same toast shape.
         */
        @Implementation
        protected static Toast makeText(Context context, int resId, int duration) {
            return makeText(context, context.getText(resId), duration);
        }
    }

    /**
     * Builds a notification on the "chat" channel with a title and a content text, the two fields
     * the panel rows show.
     */
    private static Notification notification(String title, String text) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
    }

    private static View openPanel() {
        // the manifest's provider starts the Facebook SDK on a device; Robolectric starts no providers
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The action is the launcher's prefix plus VIEW_NOTIFICATIONS. The panel it shows is laid
        // out before being returned, so its views can be looked up and read.
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_NOTIFICATIONS")).setup().get();
        return laidOut(launcher.getShownPanel());
    }

    @Test
    public void theListenerFillsThePanelWhichFiltersImportantAppsAndClearsAll() throws Exception {
        // Grants notification access by naming the listener service in the secure setting of
        // enabled listeners. The next test leaves this setting unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.mobi.sportshub/" + AccessNotificationListenerService.class.getName());
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setNotificationFilter(true);
        // Robolectric creates the service but does not bind it. The two active notifications are
        // therefore added through its shadow, and onListenerConnected is called by hand
        // afterwards.
        AccessNotificationListenerService listener = Robolectric.buildService(AccessNotificationListenerService.class).create().get();
        shadowOf(listener).addActiveNotification("com.whatsapp", 1, notification("Anna", "See you at eight"));
        shadowOf(listener).addActiveNotification("com.example.game", 2, notification("Lives refilled", "Play now"));
        listener.onListenerConnected();

        View panel = openPanel();
        RecyclerView list = panel.findViewById(R.id.rv_notification);
        // the filtered style starts on the important apps, as the setting says
        waitFor(() -> rowTexts(list, R.id.tv_notification_title).size() == 1);
        assertEquals(List.of("Anna"), rowTexts(list, R.id.tv_notification_title));
        assertEquals(List.of("See you at eight"), rowTexts(list, R.id.tv_notification_content));

        BottomNavigationView tabs = panel.findViewById(R.id.bnv_access);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Switching to the all tab lists both apps' notifications, giving two rows.
        tabs.setSelectedItemId(R.id.nav_access_all);
        assertEquals(2, rowTexts(list, R.id.tv_notification_title).size());

        // Clear all removes every row, and the button hides once nothing is left.
        panel.findViewById(R.id.btn_clear_all).performClick();
        waitFor(() -> rowTexts(list, R.id.tv_notification_title).isEmpty());
        assertEquals(View.GONE, panel.findViewById(R.id.btn_clear_all).getVisibility());
    }

    @Test
    public void withoutAccessThePanelAsksForItAndOpensTheAccessSettings() {
        View panel = openPanel();
        // Without access, the tab bar stays hidden and no notification rows are listed.
        assertEquals(View.GONE, panel.findViewById(R.id.bnv_access).getVisibility());
        RecyclerView list = panel.findViewById(R.id.rv_notification);
        laidOut(list);
        assertTrue(rowTexts(list, R.id.tv_notification_title).isEmpty());

        // Clears earlier starts, so the two intents read below are the ones the start button
        // makes, in order.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The start button is found inside the list, which holds it instead of rows while access
        // is missing.
        list.findViewById(R.id.btn_start).performClick();
        // the access guide shows over the system's notification access screen
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationGuidelineActivity.class.getName(), shown.getComponent().getClassName());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
    }
}
