/*
 * Checks how the launcher gets itself chosen as home while another launcher is default. A
 * dedicated action opens the system home chooser at once, while a plain home start shows a prompt
 * whose button opens it. Both tests set the other default through TestSupport first.
 */
package com.veldaren.rocketl.defaultlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {

    /**
     * Drains every activity the launcher has started so far, writing each as action plus category
     * set, e.g. "android.intent.action.MAIN {android.intent.category.HOME}" for the home chooser.
     * Draining also empties the queue for later checks.
     */
    private static List<String> started(MainLauncher launcher) {
        List<String> started = new ArrayList<>();
        for (Intent i = Shadows.shadowOf(launcher).getNextStartedActivity(); i != null; i = Shadows.shadowOf(launcher).getNextStartedActivity()) {
            started.add(i.getAction() + " " + i.getCategories());
        }
        return started;
    }

    @Test
    public void setDefaultNotificationOpensTheHomeChooserWhileAnotherLauncherIsDefault() {
        TestSupport.anotherLauncherIsDefault();
        // The app's own beta package counts as an accepted default, but an unrelated package does
        // not.
        assertTrue(DefaultLauncher.isAcceptedDefaultLauncher("com.mobi.sportshub.beta"));
        assertFalse(DefaultLauncher.isAcceptedDefaultLauncher("com.other.launcher"));

        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent("action_set_default_launcher")).setup().get();
        List<String> started = started(launcher);
        // The started list is passed as the failure message, so a miss shows what did start.
        assertTrue(started.toString(), started.contains(Intent.ACTION_MAIN + " {" + Intent.CATEGORY_HOME + "}"));
        // On this path the chooser opens with no prompt fragment added.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("default_launcher_prompt"));
    }

    @Test
    public void startingWhileAnotherLauncherIsDefaultAsksAndAYesOpensTheHomeChooser() {
        TestSupport.anotherLauncherIsDefault();
        // the first-run intro is over; until then the prompt waits
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setWalkThroughShown(true);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        DialogFragment prompt = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("default_launcher_prompt");
        assertNotNull(prompt);
        assertEquals("Select as Home", ((Button) prompt.requireView().findViewById(R.id.default_ok)).getText().toString());
        // Drains the startup intents, so the check after the click sees only what the click
        // started.
        started(launcher);

        prompt.requireView().findViewById(R.id.default_ok).performClick();
        assertTrue(started(launcher).contains(Intent.ACTION_MAIN + " {" + Intent.CATEGORY_HOME + "}"));
        // Accepting also records that the default prompt was shown.
        assertTrue(SettingsItemPresenter.getInstance(launcher).hasShownWalkthroughDefaultPrompt());
    }
}
