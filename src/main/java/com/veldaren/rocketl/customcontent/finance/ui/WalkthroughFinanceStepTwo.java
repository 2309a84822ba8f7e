/*
 * Shows the second step of the finance walkthrough: five choice buttons the user taps on and off,
 * and a next button that acts on whatever is selected. Each choice button's listener flips its own
 * boolean and recolours the button, and the next button's listener later reads those same five
 * booleans. When next is pressed, each selected choice has one topic name. That name is used to
 * subscribe to a FirebaseMessaging topic, to record an analytics event, and as a true flag in the
 * default shared preferences. Then the step reports itself done to the walkthrough.
 */
package com.veldaren.rocketl.customcontent.finance.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.walkthrough.WalkthroughDialogFragment;
import com.veldaren.rocketl.walkthrough.WalkthroughManager;
import com.veldaren.rocketl.walkthrough.WalkthroughPromptView;

public class WalkthroughFinanceStepTwo extends WalkthroughPromptView {
    private Button nextButton;

    private Button btnOne;
    /**
     * Each toggle starts false, meaning unselected. Only its button's click listener flips it, and
     * only the next button's listener reads it.
     */
    private boolean btnOneToggle = false;
    private Button btnTwo;
    private boolean btnTwoToggle = false;
    private Button btnThree;
    private boolean btnThreeToggle = false;
    private Button btnFour;
    private boolean btnFourToggle = false;
    private Button btnFive;
    private boolean btnFiveToggle = false;

    public WalkthroughFinanceStepTwo(WalkthroughManager walkthroughManager, WalkthroughDialogFragment parentFragment) {
        super(walkthroughManager, parentFragment);

        // init inflates the layout into this view, so none of the button fields exist until this
        // call returns.
        init(parentFragment);
    }

    void init(final WalkthroughDialogFragment parentFragment) {
        Utils.trackEvent("finance_walkthrough_step_2_shown");
        // Passing true attaches the inflated layout as children of this view, which is why the
        // findViewById calls below can find the buttons.
        LayoutInflater.from(parentFragment.getActivity()).inflate(R.layout.finance_walkthrough_step2, this, true);

        getContext().getSharedPreferences("com.mobi.sportshub.prefs", 0);

        nextButton = findViewById(R.id.btn_next);

        btnOne = findViewById(R.id.button_1);
        btnOne.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnOneToggle = !btnOneToggle;

                // First tap: the toggle becomes true, the background is swapped for the choice
                // drawable and tinted gold. Second tap: the toggle becomes false and only the tint
                // changes back to finance_background, so the swapped drawable stays in place from
                // then on.
                if(btnOneToggle) {
                    btnOne.setBackground(getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));
                }
                else {
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        btnTwo = findViewById(R.id.button_2);
        btnTwo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnTwoToggle = !btnTwoToggle;

                if(btnTwoToggle) {
                    btnTwo.setBackground(getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnTwo.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));
                }
                else {
                    btnTwo.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        btnThree = findViewById(R.id.button_3);
        btnThree.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnThreeToggle = !btnThreeToggle;

                if(btnThreeToggle) {
                    btnThree.setBackground(getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnThree.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));
                }
                else {
                    btnThree.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        btnFour = findViewById(R.id.button_4);
        btnFour.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnFourToggle = !btnFourToggle;

                if(btnFourToggle) {
                    btnFour.setBackground(getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnFour.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));
                }
                else {
                    btnFour.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        btnFive = findViewById(R.id.button_5);
        btnFive.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnFiveToggle = !btnFiveToggle;

                if(btnFiveToggle) {
                    btnFive.setBackground(getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnFive.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));
                }
                else {
                    btnFive.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        // Selections are read only here, at the moment next is tapped, so taps made before this
        // point are all that count.
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Utils.trackEvent("finance_walkthrough_step_2_complete");

                // One editor serves all five blocks. Because apply runs after each put, each
                // selected topic schedules an asynchronous write of everything put so far.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

                // Example: with buttons one and four selected, the device subscribes to the stocks
                // and cryptocurrency topics, both events are tracked, and both keys are stored as
                // true. Unselected topics are neither unsubscribed nor written as false, so flags
                // and subscriptions from an earlier pass stay in place.
                if (btnOneToggle) {
                    String topic = "finance_invests_in_stocks";
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    Utils.trackEvent(topic);
                    editor.putBoolean(topic, true);
                    editor.apply();
                }
                if (btnTwoToggle) {
                    String topic = "finance_invests_in_forex";
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    Utils.trackEvent(topic);
                    editor.putBoolean(topic, true);
                    editor.apply();
                }
                if (btnThreeToggle) {
                    String topic = "finance_invests_in_futures";
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    Utils.trackEvent(topic);
                    editor.putBoolean(topic, true);
                    editor.apply();
                }
                if (btnFourToggle) {
                    String topic = "finance_invests_in_cryptocurrency";
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    Utils.trackEvent(topic);
                    editor.putBoolean(topic, true);
                    editor.apply();
                }
                if (btnFiveToggle) {
                    String topic = "finance_invests_in_other";
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                    Utils.trackEvent(topic);
                    editor.putBoolean(topic, true);
                    editor.apply();
                }

                // The step finishes even when no button is selected, so zero choices still moves
                // the walkthrough forward.
                stepDone();
            }
        });
    }

    /**
     * The result is ignored, because this step starts no activity of its own that returns data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
