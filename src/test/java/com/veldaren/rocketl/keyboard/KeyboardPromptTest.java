/*
 * Follows the keyboard prompt from the background check to the system settings and back.
 * KeyboardJobService runs while another input method is the default and the only one enabled, and
 * posts a notification whose intent opens MainLauncher with a prompt. Accepting the prompt starts
 * the keyboard guideline and then the input method settings. A later change to the enabled list
 * brings the launcher back with a switch prompt.
 */
package com.veldaren.rocketl.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.access.walkthrough.KeyboardGuidelineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPromptTest {

    @Test
    public void keyboardCheckNotifiesAndTheLauncherAsksToEnableTheKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        String other = "com.example.keys/.Ime";
        // Another IME is the default and the only enabled one, so the app's own keyboard is off.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, other);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, other);
        // Runs the job directly with null parameters, with no scheduler involved.
        Robolectric.buildService(KeyboardJobService.class).create().get().onStartJob(null);
        Notification notification = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(30602);
        assertNotNull(notification);
        // getSavedIntent reads the intent wrapped inside the PendingIntent.
        Intent opened = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("action_keyboard_enable_prompt", opened.getAction());
        assertEquals(MainLauncher.class.getName(), opened.getComponent().getClassName());

        // The controller is kept so that a new intent can be delivered later.
        ActivityController<MainLauncher> controller = Robolectric.buildActivity(MainLauncher.class, opened).setup();
        MainLauncher launcher = controller.get();
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the launcher opened on its own start
        }
        // Idling lets the prompt's fragment transaction commit before the lookup.
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("keyboard_enable");
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.button_keyboard_enable).performClick();
        // Collects action plus component for each start. The guideline is explicit with no action
        // and the settings screen is implicit with no component, hence the "null" in each string.
        // The expected list also fixes their order.
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i = Shadows.shadowOf(launcher).getNextStartedActivity(); i != null; i = Shadows.shadowOf(launcher).getNextStartedActivity()) {
            started.add(i.getAction() + " " + i.getComponent());
        }
        assertEquals(java.util.List.of("null ComponentInfo{com.mobi.sportshub/" + KeyboardGuidelineActivity.class.getName() + "}",
                Settings.ACTION_INPUT_METHOD_SETTINGS + " null"), started);
        ShadowLooper.idleMainLooper();
        // After idling, the prompt has been dismissed.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("keyboard_enable"));

        // the user turns the app's keyboard on in the system's settings: the launcher comes back and asks
        // to switch to it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
                other + ":" + app.getPackageName() + "/.Ime");
        // Notifying the setting's URI reaches any observer registered for it. The value is a
        // colon-separated list, so the app's IME was appended after the other one.
        launcher.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        // The restart is started from the application context, so it is read from the
        // application's shadow.
        Intent back = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainLauncher.class.getName(), back.getComponent().getClassName());
        // newIntent delivers the restart intent to the running launcher, not a new instance.
        controller.newIntent(back);
        ShadowLooper.idleMainLooper();
        assertNotNull(launcher.getSupportFragmentManager().findFragmentByTag("keyboard_switch"));
    }
}
