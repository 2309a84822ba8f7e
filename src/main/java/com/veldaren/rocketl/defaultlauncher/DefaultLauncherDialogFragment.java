/*
 * Builds a full-screen prompt that the user cannot cancel, which asks them to make this launcher
 * the default home app. onCreateView picks one layout per launcher flavor, with experiment values
 * choosing among some variants. It then looks up the shared ok and cancel buttons, overrides their
 * texts per flavor, wires their clicks, and for some flavors flashes the ok button after the first
 * layout. Every tap path notifies the optional OnDefaultChoiceListener, logs an event and
 * dismisses the dialog. Callbacks only fire if setDefaultChoiceListener was called before the tap.
 */
package com.veldaren.rocketl.defaultlauncher;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.experiments.ExperimentManager;
import com.veldaren.rocketl.util.CustomTypeFaceSpan;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.Utils;

import timber.log.Timber;

public class DefaultLauncherDialogFragment extends DialogFragment {

    /**
     * Two outcomes: ok paths call onDefaultSelected and cancel paths call onDismiss, each just
     * before the dialog is dismissed.
     */
    public interface OnDefaultChoiceListener {
        void onDefaultSelected();
        void onDismiss();
    }

    LinearLayout defaultLayout;
    Button okButton;
    Button cancelButton;
    OnDefaultChoiceListener defaultChoiceListener;
    TextView titleTv;

    /**
     * Assigned only in the sports branch; when a card is found it gets its own click handler
     * alongside the matching button.
     */
    CardView okSportsCardView = null;
    CardView cancelSportsCardView = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, so it is done here while the
        // dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window over the whole screen and gives it a transparent background
            // (color 0), so the inflated layout supplies every visual.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Enter and exit animations come from this style, set on the window's attributes object.
        windowParams.windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Back press and outside taps do nothing; only the buttons or the sports cards close the
        // dialog.
        setCancelable(false);

        ExperimentManager expMgr = LauncherAppState.getInstance().getExperimentManager();

        View result;
        // Checks run in order, so the first matching flavor wins; email gets its own layout only
        // when the experiment flag is on, otherwise it falls through to the later checks and ends
        // in the generic layout.
        if(LauncherUtils.isMessengerLauncher()) {
            result = inflater.inflate(R.layout.layout_default_launcher_mh, container, false);
            titleTv = result.findViewById(R.id.default_text);
        } else if (LauncherUtils.isAccessLauncher()) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            Utils.trackEvent("default_dialog_prompt_v4");
            result = inflater.inflate(R.layout.layout_default_dialog_v4, container, false);
            // Stores which prompt variant was shown in the default preferences.
            settings.edit().putString("pref_default_dialog_prompt","default_dialog_prompt_v4").apply();
        } else if(LauncherUtils.isCouponLauncher()) {
            result = inflater.inflate(R.layout.layout_coupons_default_dialog, container, false);
        } else if (LauncherUtils.isMindfulLauncher()) {
            result = inflater.inflate(R.layout.layout_mindful_default_dialog, container, false);
        } else if (LauncherUtils.isEmailLauncher() && expMgr.showFunctionUpdatedDefaultPrompt()) {
            result = inflater.inflate(R.layout.function_default_dialog_prompt, container, false);
            titleTv = result.findViewById(R.id.default_text);
        } else if (LauncherUtils.isSportsLauncher()) {
            // Any design value other than the three listed falls back to the blue layout, the same
            // as "blue_background".
            switch (expMgr.getSportsDefaultLayoutDesign()) {
                case "blue_background":
                    result = inflater.inflate(R.layout.layout_default_launcher_sports, container, false);
                    break;
                case "stadium_background":
                    result = inflater.inflate(R.layout.layout_default_launcher_sports_2, container, false);
                    break;
                case "small_prompt":
                    result = inflater.inflate(R.layout.layout_default_launcher_sports_3, container, false);
                    break;
                default:
                    result = inflater.inflate(R.layout.layout_default_launcher_sports, container, false);
                    break;
            }

            titleTv = result.findViewById(R.id.default_text);

            try {
                String text = "Make " + "SPORTS HUB " + "your home screen so you can:";
                Spannable spannableString = new SpannableString(text);
                Typeface roboto = ResourcesCompat.getFont(getContext(), R.font.roboto);
                Typeface factoria = ResourcesCompat.getFont(getContext(), R.font.factoria_medium);

                // Offsets match the 44-character text above: "Make " spans 0–5, "SPORTS HUB "
                // spans 5–16 and "your home screen so you can:" spans 16–44, so editing the text
                // means editing these ranges too.
                spannableString.setSpan(new CustomTypeFaceSpan( "roboto", roboto), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomTypeFaceSpan( "factoria", factoria), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableString.setSpan(new CustomTypeFaceSpan( "roboto", roboto), 16, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                titleTv.setText(spannableString);
            } catch (Exception e) {
                // If loading the fonts or setting the span fails, the error is logged and the
                // layout's own title text stays.
                Timber.e(e);
            }

            okSportsCardView = result.findViewById(R.id.cardview_ok);
            cancelSportsCardView = result.findViewById(R.id.cardview_cancel);
        } else if (LauncherUtils.isFinanceLauncher()) {
            result = inflater.inflate(R.layout.finance_default_dialog_prompt, container, false);
        } else if (LauncherUtils.isShieldLauncher()) {
            result = inflater.inflate(R.layout.layout_default_launcher_shield, container, false);
        } else {
            result = inflater.inflate(R.layout.layout_default_dialog, container, false);
            titleTv = result.findViewById(R.id.default_text);
            // The layout's title text serves as a format pattern, with the app name filled in as
            // its argument.
            titleTv.setText(String.format(titleTv.getText().toString(), getString(R.string.app_name)));
            defaultLayout = result.findViewById(R.id.default_layout);
        }

        // Every layout is searched with the same two ids, and click listeners are set on the
        // results below, so each layout needs default_cancel and default_ok.
        cancelButton = result.findViewById(R.id.default_cancel);
        okButton = result.findViewById(R.id.default_ok);

        Utils.trackEvent("default_dialog_prompt_shown");
        if (LauncherUtils.isMessengerLauncher()) {
            Utils.trackEvent("default_dialog_prompt_shown_new_mh");
        }

        // These overrides run after inflation and replace any text the layout defines; the two
        // messenger lines are merged into one string with a line break.
        if (LauncherUtils.isMessengerLauncher()) {
            okButton.setText("Make Default");
            titleTv.setText("Make " + getString(R.string.app_name) + "\nyour default launcher!");
        } else if (LauncherUtils.isEmailLauncher() && expMgr.showFunctionUpdatedDefaultPrompt()) {
            okButton.setText("Make Default");
            titleTv.setText("Make " + getString(R.string.app_name) + " your default launcher for the full experience!");
            cancelButton.setVisibility(View.GONE);
        } else if (LauncherUtils.isCouponLauncher()) {
            okButton.setBackground(getResources().getDrawable(R.drawable.bg_coupon_intro_button));
        }
        else if (LauncherUtils.isSportsLauncher()) {
            okButton.setText("Select as Home");
            cancelButton.setText("maybe later");
        }
        else if (LauncherUtils.isShieldLauncher()) {
            String ok_button_text = expMgr.getShieldDefaultOkBtnText();
            String cancel_button_text = expMgr.getShieldDefaultDismissBtnText();
            // A missing or empty experiment value falls back to a built-in label, e.g. a null ok
            // text becomes "Set Default".
            if (ok_button_text == null || ok_button_text.isEmpty()) {
                ok_button_text = "Set Default";
            } else {
                ok_button_text = expMgr.getShieldDefaultOkBtnText();
            }
            if (cancel_button_text == null || cancel_button_text.isEmpty()) {
                cancel_button_text = "Remind me later";
            } else {
                cancel_button_text = expMgr.getShieldDefaultDismissBtnText();
            }
            okButton.setText(ok_button_text);
            cancelButton.setText(cancel_button_text);
        } else if (!LauncherUtils.isFinanceLauncher()) {
            if(!LauncherUtils.isMindfulLauncher() && !LauncherUtils.isAccessLauncher()){
                okButton.setText("Set as Default");
                titleTv.setText("Enhance your experience \n by making " + getString(R.string.app_name) + " \n your default launcher!");
            }
            if(!LauncherUtils.isAccessLauncher()){
                cancelButton.setText("Remind me later");
            }
        }

        // The card handlers mirror the ok and cancel buttons, but always log the non-messenger
        // event names.
        if(okSportsCardView != null) {
            okSportsCardView.setOnClickListener(v -> {
                if (defaultChoiceListener != null)
                    defaultChoiceListener.onDefaultSelected();
                Utils.trackEvent("default_dialog_set_tapped");
                // Allowing state loss keeps a tap that arrives after the host saved its state from
                // throwing.
                dismissAllowingStateLoss();
            });
        }
        if(cancelSportsCardView != null) {
            cancelSportsCardView.setOnClickListener(v -> {
                Utils.trackEvent("default_dialog_set_cancel_tapped");
                if (defaultChoiceListener != null)
                    defaultChoiceListener.onDismiss();
                dismissAllowingStateLoss();
            });
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (defaultChoiceListener != null)
                    defaultChoiceListener.onDefaultSelected();
                // Messenger taps are logged under their own event name so they can be counted
                // apart.
                if (LauncherUtils.isMessengerLauncher()) {
                    Utils.trackEvent("default_dialog_set_tapped_new_mh");
                } else {
                    Utils.trackEvent("default_dialog_set_tapped");
                }

                dismissAllowingStateLoss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LauncherUtils.isMessengerLauncher()) {
                    Utils.trackEvent("default_dialog_cancel_tapped_new_mh");
                } else {
                    Utils.trackEvent("default_dialog_set_cancel_tapped");
                }

                if (defaultChoiceListener != null)
                    defaultChoiceListener.onDismiss();
                dismissAllowingStateLoss();
            }
        });

        // Only flavors other than messenger, email, coupon and shield get the flashing ok button.
        if (!LauncherUtils.isMessengerLauncher() && !LauncherUtils.isEmailLauncher() && !LauncherUtils.isCouponLauncher() && !LauncherUtils.isShieldLauncher()) {
            final View rootView = result;
            result.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener at once makes the flash play after the first layout
                    // pass only, not on every later relayout.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    okButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.flash));
                }
            });
        }

        return result;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleTv was assigned in onCreateView's messenger branch, which runs before this method.
        if (LauncherUtils.isMessengerLauncher()) {
            titleTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_right));
        }
    }

    /**
     * The listener is held only in this field and is not put into saved state.
     */
    public void setDefaultChoiceListener(OnDefaultChoiceListener listener) {
        this.defaultChoiceListener = listener;
    }
}
