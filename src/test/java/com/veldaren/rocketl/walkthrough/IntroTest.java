/*
 * Robolectric tests of the first-start flow of MainLauncher. In a German locale, the intro
 * dialog's start and consent buttons, once the consent is confirmed, store a granted GDPR consent,
 * start the interstitial activity and mark the walkthrough shown. The default-launcher prompt
 * appears only after the main looper has run for three seconds and the intro has gone. In a US
 * locale, a walkthrough dialog opened by hand ends on its start button and sets the shown flag.
 * The default Locale is JVM-wide, so it is put back after every test.
 */
package com.veldaren.rocketl.walkthrough;

import static com.veldaren.rocketl.TestSupport.confirmLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.ads.yahoo.WebViewInterstitialActivity;
import com.veldaren.rocketl.settings.SettingsItemPresenter;
import com.zaldario.tracking.GdprConsentCallback;
import com.zaldario.tracking.GdprHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * JUnit builds a new instance for each test, so this holds the default as it was before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void theFirstStartShowsTheIntroWhoseConsentAndInterstitialStepsEndItBeforeTheDefaultPrompt() {
        // in the European Economic Area the intro asks for consent first
        Locale.setDefault(Locale.GERMANY);
        TestSupport.anotherLauncherIsDefault();
        // a first start (the settings object outlives a test, so another test may have seen the intro)
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setWalkThroughShown(false);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        DialogFragment intro = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("intro");
        assertNotNull(intro);
        // While the intro is showing, the default-launcher prompt must not be there yet.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("default_launcher_prompt"));
        View view = intro.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.intro_start_view).getVisibility());

        view.findViewById(R.id.sports_intro_btn).performClick();
        view.findViewById(R.id.walk_gdpr_start_button).performClick();
        confirmLatestDialog();
        // the consent is kept; then the interstitial opens and the intro is done
        final Boolean[] granted = new Boolean[1];
        new GdprHelper(launcher).hasGrantedGdprConsent(new GdprConsentCallback() {
            @Override public void onConsentGranted() { granted[0] = true; }
            @Override public void onConsentDenied() { granted[0] = false; }
            @Override public void onConsentError(String message) { }
        });
        assertTrue(granted[0]);
        Intent interstitial = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewInterstitialActivity.class.getName(), interstitial.getComponent().getClassName());
        assertTrue(SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).hasShownWalkthrough());

        // Runs main-looper work posted with delays of up to three seconds; only then is the intro
        // removed and the default-launcher prompt added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(intro.isAdded());
        assertNotNull(launcher.getSupportFragmentManager().findFragmentByTag("default_launcher_prompt"));
    }

    @Test
    public void theGuidedWalkthroughWithoutAStepEndsOnStartAndIsNotShownAgain() throws Exception {
        // outside the European Economic Area the messenger, shield, mindful and weather launchers
        // build no step
        Locale.setDefault(Locale.US);
        SettingsItemPresenter settings = SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication());
        // Marked shown before the launcher starts, so the launcher opens no intro of its own; the
        // flag is then cleared so that only the start click can set it again.
        settings.setWalkThroughShown(true);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        settings.setWalkThroughShown(false);
        WalkthroughDialogFragment walkthrough = WalkthroughDialogFragment.Companion.newInstance(false);
        walkthrough.showDialog(launcher.getSupportFragmentManager(), "walkthrough");
        // Runs the show transaction now, so that requireView has a view to return.
        launcher.getSupportFragmentManager().executePendingTransactions();
        View start = walkthrough.requireView().findViewById(R.id.walk_start_btn);
        // The start button can become visible only after the dialog has set itself up, so the test
        // waits for it.
        TestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE);

        start.performClick();
        assertTrue(settings.hasShownWalkthrough());
        // The dialog leaves asynchronously after the click, so its removal is polled.
        TestSupport.waitFor(() -> !walkthrough.isAdded());
    }
}
