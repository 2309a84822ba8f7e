/*
 * Shows the first finance walkthrough step as a single-choice prompt over five buttons. The
 * constructor inflates the step layout into this view and wires a listener on each choice. Every
 * choice tap first runs resetButtons, so at most one of the five flags is true at a time. When the
 * next button is tapped, the flag that is set picks which messaging topic is subscribed, which
 * analytics event is logged and which preference key is stored as true. The inherited stepDone is
 * then called.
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

public class WalkthroughFinanceStepOne extends WalkthroughPromptView {

    private Button nextButton;
    private Button btnOne, btnTwo, btnThree, btnFour, btnFive;
    /**
     * Selection flags that the next button reads. resetButtons clears all five, so at most one is
     * true when next is tapped.
     */
    private boolean btnOneToggle = false;
    private boolean btnTwoToggle = false;
    private boolean btnThreeToggle = false;
    private boolean btnFourToggle = false;
    private boolean btnFiveToggle = false;

    /**
     * init runs right after the parent constructor, so the buttons and their listeners exist as
     * soon as the object is built.
     */
    public WalkthroughFinanceStepOne(WalkthroughManager walkthroughManager, WalkthroughDialogFragment f) {
        super(walkthroughManager, f);
        init(f);
    }

    /**
     * Runs once per instance from the constructor, so the shown event is logged each time a step
     * one view is created.
     */
    void init(WalkthroughDialogFragment f) {
        Utils.trackEvent("finance_walkthrough_step_1_shown");

        // Attaching the layout to this view is what lets the findViewById calls below find the
        // step's buttons, so those lookups must come after this line.
        LayoutInflater.from(f.getActivity()).inflate(R.layout.finance_walkthrough_step1, this, true);

        // Grab the shared preferences
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);

        nextButton = (Button) findViewById(R.id.btn_next);
        btnOne = (Button) findViewById(R.id.button_1);
        btnOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes the choices exclusive: every tint goes back to the
                // background colour and all flags become false before this button's flag flips.
                resetButtons();

                // The flag was just cleared, so flipping it always gives true. Tapping the button
                // that is already chosen keeps it chosen rather than deselecting it.
                btnOneToggle = !btnOneToggle;

                if (btnOneToggle) {
                    // The choice drawable is set on selection and stays on the button afterwards.
                    // Deselecting only changes the tint, as resetButtons does.
                    btnOne.setBackground(
                            getResources().getDrawable(R.drawable.bg_finance_button_walkthrough_choice));
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_gold));

                } else {
                    btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
                }
            }
        });

        // The second to fifth buttons repeat the same single-choice handling, each with its own
        // flag.
        btnTwo = (Button) findViewById(R.id.button_2);
        btnTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButtons();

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
                resetButtons();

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
                resetButtons();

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
                resetButtons();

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

        // The flags are read only at tap time, so the last selection wins. If nothing was chosen,
        // no topic, event or key is written, and the step still completes.
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.trackEvent("finance_walkthrough_step_1_complete");

                // Answers go to the default preferences file. Only true is ever written, so a key
                // set in an earlier pass stays true even if a different choice is made now.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

                // Example: after tapping button 2 and then button 4, only the fourth flag is true.
                // Only the expert topic is subscribed and only the expert key is stored.
                if (btnOneToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_experience_never");
                    Utils.trackEvent("finance_experience_never");
                    editor.putBoolean("finance_experience_never", true);
                    editor.apply();
                }

                if (btnTwoToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_experience_beginner");
                    Utils.trackEvent("finance_experience_beginner");
                    editor.putBoolean("finance_experience_beginner", true);
                    editor.apply();
                }

                if (btnThreeToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_experience_intermediate");
                    Utils.trackEvent("finance_experience_intermediate");
                    editor.putBoolean("finance_experience_intermediate", true);
                    editor.apply();
                }

                if (btnFourToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_experience_expert");
                    Utils.trackEvent("finance_experience_expert");
                    editor.putBoolean("finance_experience_expert", true);
                    editor.apply();
                }

                if (btnFiveToggle) {
                    FirebaseMessaging.getInstance().subscribeToTopic("finance_experience_institutional");
                    Utils.trackEvent("finance_experience_institutional");
                    editor.putBoolean("finance_experience_institutional", true);
                    editor.apply();
                }

                // Called after the writes are queued, whether or not any choice was made.
                stepDone();
            }
        });
    }

    /**
     * Returns all five buttons to the background tint and clears every flag. Each button's
     * background drawable is left as it is.
     */
    void resetButtons(){
        btnOne.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
        btnTwo.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
        btnThree.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
        btnFour.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));
        btnFive.setBackgroundTintList(getResources().getColorStateList(R.color.finance_background));

        btnOneToggle = false;
        btnTwoToggle = false;
        btnThreeToggle = false;
        btnFourToggle = false;
        btnFiveToggle = false;
    }

    /**
     * Adds nothing beyond the parent view's attach handling.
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
