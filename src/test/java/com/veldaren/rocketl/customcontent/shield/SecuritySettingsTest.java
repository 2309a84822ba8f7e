/*
 * Drives the security settings screen to check two things: saving a security answer stores it in
 * the settings presenter and relabels the question row, and the reset-password row opens the pin
 * pad only after the stored answer is typed. shown() drains the main looper before looking up a
 * dialog fragment by tag. answer() types into a dialog field, clicks a button and drains again, so
 * each step sees the result of the one before. The answer lives in the presenter tied to the
 * application, so noAnswer() clears it after each test.
 */
package com.veldaren.rocketl.customcontent.shield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity;
import com.veldaren.rocketl.settings.SettingsItemPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    /**
     * Fragment transactions are posted to the main looper, so idling it first lets a dialog that
     * was just requested be found; null means nothing is attached under that tag.
     */
    private static DialogFragment shown(SecuritySettingsActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * requireView throws if the dialog has no view yet. The closing idle lets the click's effects
     * (a save, a dismiss, a new dialog) run before the caller asserts.
     */
    private static void answer(DialogFragment dialog, int field, String text, int button) {
        ((EditText) dialog.requireView().findViewById(field)).setText(text);
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noAnswer() {
        // Both tests reach the same presenter through the application, so without this reset the
        // "Rex" stored by the second test would carry into the next one.
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setShieldSecurityAnswer(null);
    }

    @Test
    public void theSecurityAnswerAssignedInTheSettingsIsSavedAndRelabelsTheItem() {
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        TextView question = activity.findViewById(R.id.security_question_text);
        assertEquals("Assign security question", question.getText().toString());

        activity.findViewById(R.id.pass_recovery_item).performClick();
        answer(shown(activity, "shield_pass_recovery_fragment"), R.id.pass_recovery_answer, "Rex", R.id.pass_recovery_save_btn);

        assertEquals("Rex", SettingsItemPresenter.getInstance(activity).getShieldSecurityAnswer());
        assertEquals("Modify security question", question.getText().toString());
        assertNull(shown(activity, "shield_pass_recovery_fragment"));
    }

    @Test
    public void resettingThePasswordAsksTheAnswerAndOpensThePinPadOnlyWhenItMatches() {
        // Stored before the activity is built, so the reset row has an answer to compare against.
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setShieldSecurityAnswer("Rex");
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();

        activity.findViewById(R.id.reset_pass_item).performClick();
        DialogFragment check = shown(activity, "check_security_answer_dialog");
        // Wrong answer first: the dialog stays open, its title changes, the field is emptied and
        // no pin pad appears; the same dialog is then reused for the right answer.
        answer(check, R.id.check_answer_answer, "Max", R.id.check_answer_btn);
        assertEquals("Wrong answer. Try again", ((TextView) check.requireView().findViewById(R.id.check_answer_title)).getText().toString());
        assertEquals("", ((EditText) check.requireView().findViewById(R.id.check_answer_answer)).getText().toString());
        assertNull(shown(activity, "shield_lockscreen_fragment"));

        answer(check, R.id.check_answer_answer, "Rex", R.id.check_answer_btn);
        assertNull(shown(activity, "check_security_answer_dialog"));
        assertTrue(shown(activity, "shield_lockscreen_fragment").isAdded());
    }
}
