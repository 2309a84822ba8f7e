/*
 * Shows the third finance walkthrough step as a multi-choice prompt over five buttons. Each choice
 * tap flips only its own flag, so any number of the five can be selected, from none to all. When
 * the next button is tapped, every set flag subscribes its own messaging topic, logs a matching
 * analytics event and stores its own preference key as true. The inherited stepDone is called
 * after that.
 */
package com.veldaren.rocketl.customcontent.finance.ui;

import android.content.Context;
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

public class WalkthroughFinanceStepThree extends WalkthroughPromptView {

    private Button nextButton;
    private Button btnOne, btnTwo, btnThree, btnFour, btnFive;
    /**
     * Independent selection flags. Nothing here resets them as a group, so each stays as the user
     * last left it until next is tapped.
     */
    private boolean btnOneToggle = false;
    private boolean btnTwoToggle = false;
    private boolean btnThreeToggle = false;
    private boolean btnFourToggle = false;
    private boolean btnFiveToggle = false;

    /**
     * init runs straight after the parent constructor, so the buttons are wired as soon as the
     * view exists.
     */
    public WalkthroughFinanceStepThree(WalkthroughManager walkthroughManager, WalkthroughDialogFragment f) {
        super(walkthroughManager, f);
        init(f);
    }

    /**
     * Logs the shown event on each construction. It then inflates the step layout into this view
     * before any view lookup.
     */
    void init(WalkthroughDialogFragment f) {
        Utils.trackEvent("finance_walkthrough_step_3_shown");

        LayoutInflater.from(f.getActivity()).inflate(R.layout.finance_walkthrough_step3, this, true);

        // Grab the shared preferences
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);

        nextButton = (Button) findViewById(R.id.btn_next);
        btnOne = (Button) findViewById(R.id.button_1);
        btnOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no reset first, unlike the single-choice first step, so a second tap on
                // the same button clears this choice again.
                btnOneToggle = !btnOneToggle;

                if (btnOneToggle) {
                    // Selecting swaps in the choice drawable with a gold tint. Deselecting keeps
                    // that drawable and only restores the background tint.
                    btnOne.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        // The second to fifth buttons follow the same independent toggle pattern, each with its
        // own flag.
        btnTwo = (Button) findViewById(R.id.button_2);
        btnTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTwoToggle = !btnTwoToggle;

                if (btnTwoToggle) {
                    btnTwo.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnTwo.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnTwo.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }


            }
        });

        btnThree = (Button) findViewById(R.id.button_3);
        btnThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnThreeToggle = !btnThreeToggle;

                if (btnThreeToggle) {
                    btnThree.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnThree.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnThree.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }

            }
        });

        btnFour = (Button) findViewById(R.id.button_4);
        btnFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFourToggle = !btnFourToggle;

                if (btnFourToggle) {
                    btnFour.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnFour.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnFour.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }

            }
        });

        btnFive = (Button) findViewById(R.id.button_5);
        btnFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFiveToggle = !btnFiveToggle;

                if (btnFiveToggle) {
                    btnFive.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnFive.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnFive.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }

            }
        });

        // The flags are read at tap time. Example: tap buttons 1, 3 and then 1 again, then next.
        // Only the third flag is true, so only the quit job topic, event and key are written.
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.trackEvent("finance_walkthrough_step_3_complete");

                // Stores answers in the default preferences file. Keys are only ever set to true
                // here, so goals picked in an earlier pass stay true.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

                // Each branch is checked on its own, so several goals can each subscribe, log and
                // store in one tap. With none chosen, nothing is written.
                if (btnOneToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_goals_retirement");
                    Utils.trackEvent("finance_goals_retirement");
                    editor.putBoolean("finance_goals_retirement", true);
                    editor.apply();
                }

                if (btnTwoToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_goals_reduce_debt");
                    Utils.trackEvent("finance_goals_reduce_debt");
                    editor.putBoolean("finance_goals_reduce_debt", true);
                    editor.apply();
                }

                if (btnThreeToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_goals_quit_job");
                    Utils.trackEvent("finance_goals_quit_job");
                    editor.putBoolean("finance_goals_quit_job", true);
                    editor.apply();
                }

                if (btnFourToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_goals_income");
                    Utils.trackEvent("finance_goals_income");
                    editor.putBoolean("finance_goals_income", true);
                    editor.apply();
                }

                if (btnFiveToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_goals_other");
                    Utils.trackEvent("finance_goals_other");
                    editor.putBoolean("finance_goals_other", true);
                    editor.apply();
                }

                // Called once at the end, however many goals were chosen.
                stepDone();
            }
        });
    }

    /**
     * Adds nothing to the parent view's attach handling.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Takes no action on any activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
