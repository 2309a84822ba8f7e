/*
 * Shows the launcher's settings as a RecyclerView list and reacts to taps on its rows. Once the
 * view exists, the tracker is asked whether the user may be in the European Economic Area and, if
 * so, whether GDPR consent was given; the answer picks which rows the presenter builds. Taps are
 * routed by each row's display text: GDPR rows reopen the consent prompt and rebuild the list,
 * some rows open activities or a database viewer, and the rest show a confirmation dialog. That
 * dialog's positive button runs a toggle handler, which writes presenter state and swaps the row's
 * icon. The lock screen's non-swipe path finishes through onActivityResult, using the
 * lockscreenImageView field set just before the launch.
 */
package com.veldaren.rocketl.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.zaldario.tracking.GdprConsentCallback;
import com.zaldario.tracking.GdprLocationCallback;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.animations.AnimationSettingsActivity;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.productivity.email.db.InboxDatabase;
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity;
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactDb;
import com.veldaren.rocketl.customcontent.sports.data.db.SportsPagingDB;
import com.veldaren.rocketl.eventracking.LauncherTracker;
import com.veldaren.rocketl.lockscreen.LockScreenService;
import com.veldaren.rocketl.lockscreen.LockScreenSetActivity;
import com.veldaren.rocketl.profiles.MyProfilesActivity;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.views.QuickShortcutOverlayView;
import com.veldaren.rocketl.windowalert.WindowAlertManager;
import com.wajahatkarim3.roomexplorer.RoomExplorer;

import me.drakeet.support.toast.ToastCompat;

import timber.log.Timber;

/**
 * A host that finishes a SettingsLauncherActivity is assumed, since several handlers cast
 * getActivity() to that type.
 */
public class SettingsLauncherFragment extends Fragment {


    private RecyclerView mainRecyclerView;
    /**
     * Built in onViewCreated and handed to the adapter on every list rebuild, so it must exist
     * before the first GDPR callback arrives.
     */
    private SettingsAdapter.OnItemEventListener itemEventListener;
    private SettingsAdapter recyclerAdapter;
    private LauncherTracker tracker;
    private SettingsItemPresenter settingsPresenter;

    /**
     * Used by startActivityForResult for LockScreenSetActivity and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCK_SCREEN = 56001;
    /**
     * Set only when a non-swipe unlock type is picked, so the result callback can turn that row's
     * icon on; it stays null in every other path.
     */
    private ImageView lockscreenImageView;

    public static SettingsLauncherFragment newInstance() {
        return new SettingsLauncherFragment();
    }

    public SettingsLauncherFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter holds the preference state that every toggle handler reads and writes, so
        // it is fetched before any view work.
        settingsPresenter = SettingsItemPresenter.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_launcher, container, false);
        // Kept so that initRecyclerView, which runs later from the tracker callbacks, can fill and
        // decorate this list.
        mainRecyclerView = view.findViewById(R.id.recyclerView_settings_launcher_main);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is created before the GDPR request starts, because that request's callbacks
        // build the adapter and pass it this listener.
        initItemListener();
        //event tracking
        tracker = ((LauncherApp) getActivity().getApplication()).getAppComponent().getLauncherTracker();

        //add check for permissible location
        initGdprStatusRequest();
    }

    /**
     * Maps the tracker's answers onto the two list flags. Outside the area the result is (false,
     * false); inside it, a granted consent gives (true, true), while a denial or an error gives
     * (true, false). The tracker must already be assigned before this is called.
     */
    private void initGdprStatusRequest() {
        tracker.tracker.isInEuropeanEconomicArea(new GdprLocationCallback() {
            @Override
            public void onLocationDetermined(boolean mightBeInEuropeanEconomicArea) {
                if (mightBeInEuropeanEconomicArea) {
                    // Consent is only asked about when the location check says the user might be
                    // in the area; otherwise the consent state is ignored.
                    tracker.tracker.hasGrantedGdprConsent(new GdprConsentCallback() {
                        @Override
                        public void onConsentGranted() {
                            initRecyclerView(true, true);
                        }

                        @Override
                        public void onConsentDenied() {
                            initRecyclerView(true, false);
                        }

                        @Override
                        public void onConsentError(@NonNull String errorDescription) {
                            initRecyclerView(true, false);
                        }
                    });
                } else {
                    initRecyclerView(false, false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The icon turns on only for RESULT_OK with a non-empty pref_unlock_type extra. This
        // method itself does not write the presenter.
        if (requestCode == REQUEST_CODE_LOCK_SCREEN && resultCode == Activity.RESULT_OK) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("pref_unlock_type"))) {
                // Null when no non-swipe unlock type was chosen in this fragment instance, so the
                // icon update is skipped.
                if (lockscreenImageView != null)
                    lockscreenImageView.setImageResource(R.drawable.ic_settings_lockscreen_on);
            }
        }
    }

    /**
     * Created lazily and reused, so each later call to initRecyclerView refills the same adapter
     * instead of making a new one.
     */
    private SettingsAdapter getRecyclerAdapter() {
        if (recyclerAdapter != null) {
            return recyclerAdapter;
        }
        recyclerAdapter = new SettingsAdapter();
        return recyclerAdapter;
    }

    /**
     * Runs the action for a row whose dialog was confirmed. It looks up the row's icon and label
     * views and compares the row text against known labels; a row that matches none of them does
     * nothing.
     */
    private void handleDialogPositiveClick(@NonNull View view, @NonNull SettingsItemModel model) {
        ImageView settingQuickDrawer =view.findViewById(R.id.imageView_settings_item);
        final TextView textView = view.findViewById(R.id.textView_settings_item);
        // The search engine row shows "label: choice", so only the part before ": " is compared.
        // If the text has no ": ", splitStr[0] is the whole text.
        String[] splitStr =  model.getText().split(": ");
        if (getString(R.string.settings_pref_lockscreen).equals(model.getText())) {
            handleLockScreenPosClick(settingQuickDrawer, model);
        } else if (getString(R.string.settings_pref_news).equals(model.getText())) {
            handleNewsContentPosClick(settingQuickDrawer);
        } else if (getString(R.string.settings_pref_search_engine).equals(splitStr[0])) {
            handleSearchEnginePosClick(textView);
        } else if (getString(R.string.settings_pref_email_overlay).equals(model.getText())) {
            handleEmailOverlayPosClick(settingQuickDrawer);
        } else if (getString(R.string.settings_pref_quick_shortcut).equals(model.getText())) {
            handleQuickDrawerClick(settingQuickDrawer);
        } else if ("Weather Animation".equals(model.getText())) {
            handleWeatherAnimationPosClick(textView);
        }
    }

    private void handleWeatherAnimationPosClick(final TextView textView) {
        // The list dialog is seeded with the row's current text, so that the dialog can show the
        // current choice.
        SettingsDialogListFragment fragment = SettingsDialogListFragment.newInstance(textView.getText().toString());
        fragment.setItemClickListener(new SettingsDialogListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(final SettingsItemModel settingsRecyclerItem) {
                ((SettingsLauncherActivity) getActivity()).finish();
                // The settings activity is finished first. The launcher is then started in a new
                // task with an action whose extra carries the chosen item's text.
                Intent i = new Intent(getActivity(), MainLauncher.class);

                i.setAction("com.mobi.sportshub.action.CHANGE_WEATHER_ANIMATION");
                i.putExtra("extra_event", settingsRecyclerItem.getText());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);
            }
        });
        fragment.show(getFragmentManager(), SettingsDialogListFragment.class.getSimpleName());
    }

    private void handleSearchEnginePosClick(final TextView textView) {
        SettingsDialogListFragment fragment = SettingsDialogListFragment.newInstance(textView.getText().toString());
        fragment.setItemClickListener(new SettingsDialogListFragment.OnItemClickListener() {
            @Override
            public void onItemClick(final SettingsItemModel settingsRecyclerItem) {
                // The label is rebuilt as "label: choice" so that handleDialogPositiveClick can
                // still match this row by its split prefix on the next tap.
                String custom_name_search_engine = getActivity().getApplicationContext().getResources().getString(R.string.settings_pref_search_engine) + ": " +  settingsRecyclerItem.getText();
                textView.setText(custom_name_search_engine);
                // The presenter stores the item's data string, while the row and the toast show
                // its display text.
                settingsPresenter.setEnabledSearchEngine(settingsRecyclerItem.getDataString());
                ToastCompat.makeText(getActivity().getApplicationContext(), settingsRecyclerItem.getText() + " is now default Search.", Toast.LENGTH_SHORT).show();
            }
        });
        fragment.show(getFragmentManager(), SettingsDialogListFragment.class.getSimpleName());
    }

    /**
     * Works as a toggle. When the lock screen is enabled, it is disabled with an empty unlock
     * type, the service is stopped and the icon turns off. Otherwise a list of unlock types is
     * shown.
     */
    private void handleLockScreenPosClick(final ImageView imageView, SettingsItemModel model) {
        final Intent serviceIntent = new Intent(getActivity().getApplicationContext(), LockScreenService.class);
        if (settingsPresenter.isLockscreenEnabled()) {
            settingsPresenter.setLockScreenEnabled(false, "");
            getActivity().stopService(serviceIntent);
            imageView.setImageResource(R.drawable.ic_settings_lockscreen_off);
        } else {
            SettingsDialogListFragment fragment = SettingsDialogListFragment.newInstance(model.text);
            fragment.setItemClickListener(new SettingsDialogListFragment.OnItemClickListener() {
                @Override
                public void onItemClick(final SettingsItemModel settingsRecyclerItem) {
                    // "Swipe" needs no further setup, so it is enabled at once and the service is
                    // bound through the app's services manager with a null connection. Every other
                    // type goes through LockScreenSetActivity.
                    if (settingsRecyclerItem.text.equals("Swipe")) {
                        settingsPresenter.setLockScreenEnabled(true, settingsRecyclerItem.text);
                        LauncherApp.servicesManager.bindService(serviceIntent, null, Context.BIND_AUTO_CREATE);
                        imageView.setImageResource(R.drawable.ic_settings_lockscreen_on);
                    } else {
                        // The icon is remembered here because the result comes back later through
                        // onActivityResult.
                        lockscreenImageView = imageView;
                        Intent intent = new Intent(getActivity(), LockScreenSetActivity.class);
                        intent.putExtra("pref_unlock_type", settingsRecyclerItem.getText());
                        startActivityForResult(intent, REQUEST_CODE_LOCK_SCREEN);
                    }
                }
            });
            fragment.show(getFragmentManager(), SettingsDialogListFragment.class.getSimpleName());
        }
    }

    private void handleNewsContentPosClick(final ImageView settingImageView) {
        // Toggling news content first asks for an extra confirmation, and it then restarts the
        // launcher so the change takes effect there.
        SettingsDialogFragment fragment = SettingsDialogFragment.newInstance(getString(R.string.settings_pref_confirmation));
        fragment.setConfirmationButtonClickListener(new SettingsDialogFragment.ConfirmationButtonClickListener() {
            @Override
            public void clickConfirmation() {
                ((SettingsLauncherActivity) getActivity()).finish();
                Intent i = new Intent(getActivity(), MainLauncher.class);

                // The old value is read before it is flipped, and the branch below follows that
                // old value. For example, if news was on, the stored flag becomes false, the icon
                // turns off and DISABLE_NEWS is sent.
                boolean isEnabled = settingsPresenter.isNewsContentEnabled();
                settingsPresenter.setNewsContentEnabled(!isEnabled);
                if (isEnabled) {
                    settingImageView.setImageResource(R.drawable.ic_settings_newspaper_off);
                    i.setAction("com.mobi.sportshub.action.DISABLE_NEWS");
                    i.putExtra("extra_event", "news_content_disabled");
                } else {
                    settingImageView.setImageResource(R.drawable.ic_settings_newspaper_on);
                    i.setAction("com.mobi.sportshub.action.ENABLE_NEWS");
                    i.putExtra("extra_event", "news_content_enabled");
                }

                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(i);
            }
        });

        fragment.show(getFragmentManager(), SettingsDialogFragment.class.getSimpleName() + ".confirmation");
    }
    /**
     * Flips the stored email overlay flag. Turning it off also removes any shown
     * "inbox_count_alert" window; turning it on only changes the icon.
     */
    private void handleEmailOverlayPosClick(final ImageView emailOverlay) {
        boolean isEnabled = settingsPresenter.isEmailOverlayEnabled();
        settingsPresenter.setEmailOverlayEnabled(!isEnabled);
        if (isEnabled) {
            emailOverlay.setImageResource(R.drawable.ic_settings_email_overlay_off);
            WindowAlertManager.getInstance().removeAlert("inbox_count_alert");
        } else {
            emailOverlay.setImageResource(R.drawable.ic_settings_email_overlay_on);
        }
    }

    /**
     * Flips the quick shortcut overlay flag. Turning it on removes the inbox count alert and shows
     * the overlay with the app's list of app info; turning it off removes the overlay.
     */
    private void handleQuickDrawerClick(final ImageView settingQuickDrawer) {
        boolean isEnabled = settingsPresenter.isQuickShortcutOverlayEnabled();
        settingsPresenter.setQuickShortcutWindowOverlay(!isEnabled);
        if (!isEnabled) {
            settingQuickDrawer.setImageResource(R.drawable.ic_slide_drawer_right_on);
            WindowAlertManager.getInstance().removeAlert("inbox_count_alert");
            QuickShortcutOverlayView.Companion.showOverlay(getActivity(), ((LauncherApp) getActivity().getApplication()).appInfoList);
        } else {
            settingQuickDrawer.setImageResource(R.drawable.ic_slide_drawer_right_off);
            QuickShortcutOverlayView.Companion.removeOverlay();
        }
    }

    private void handleLauncherProfileClick() {
        Intent intent = new Intent(getActivity(), MyProfilesActivity.class);
        startActivity(intent);
    }

    private void handleShieldSecuritySettingsClick() {
        Intent intent = new Intent(getActivity(), SecuritySettingsActivity.class);
        startActivity(intent);
    }

    private void handleAnimationSettingsClick(View view) {
        Intent intent = new Intent(getActivity(), AnimationSettingsActivity.class);
        startActivity(intent);
    }

    private void initItemListener() {
        itemEventListener = new SettingsAdapter.OnItemEventListener() {
            @Override
            public void onClick(final View view, final SettingsItemModel settingsRecyclerItem) {
                if (settingsRecyclerItem.text.equals(getString(R.string.settings_pref_gdpr_consent_grant))) {
                    requestGdprDialog();
                } else if (settingsRecyclerItem.text.equals(getString(R.string.settings_pref_gdpr_consent_revoke))) {
                    requestGdprDialog();
                } else if (settingsRecyclerItem.text.equals(getString(R.string.settings_launcher_animations))) {
                    handleAnimationSettingsClick(view);
                }
                else if (settingsRecyclerItem.text.equals("Launcher Profiles")) {
                    handleLauncherProfileClick();
                }
                else if (LauncherUtils.isShieldLauncher() && settingsRecyclerItem.text.equals("Security Settings")) {
                    handleShieldSecuritySettingsClick();
                } else if (settingsRecyclerItem.text.equals(getString(R.string.settings_room_database_viewer))) {
                    // The database viewer opens the database that matches the launcher type, and
                    // falls back to combined_database when no type matches.
                    if (LauncherUtils.isEmailLauncher()) {
                        RoomExplorer.show(view.getContext(), InboxDatabase.class, "inbox_database");
                    } else if (LauncherUtils.isMessengerLauncher()) {
                        RoomExplorer.show(view.getContext(), FavoriteContactDb.class, "favorite_contact_db");
                    } else if (LauncherUtils.isSportsLauncher()) {
                        RoomExplorer.show(view.getContext(), SportsPagingDB.class, "sports_db");
                    } else {
                        RoomExplorer.show(view.getContext(), CombinedDatabase.class, "combined_database");
                    }
                } else {
                    // Every other row gets a confirmation dialog whose positive button leads to
                    // handleDialogPositiveClick.
                    showNewDialog(view, settingsRecyclerItem);
                }
            }
        };
    }


    /**
     * Whatever the outcome, the full location and consent check runs again, so the list is rebuilt
     * to match the new consent state.
     */
    private void requestGdprDialog() {
        tracker.tracker.requestGdprConsent(getActivity(), new GdprConsentCallback() {
            @Override
            public void onConsentGranted() {
                initGdprStatusRequest();
            }

            @Override
            public void onConsentDenied() {
                initGdprStatusRequest();
            }

            @Override
            public void onConsentError(@NonNull String errorDescription) {
                initGdprStatusRequest();
            }
        });
    }

    /**
     * Called once per status result and again after each consent prompt. Each time it replaces the
     * adapter's items with the presenter's list for the given flags and reattaches the listener.
     */
    private void initRecyclerView(boolean isEuropeanArea, boolean gdprPermission) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        SettingsAdapter adapter = getRecyclerAdapter();
        adapter.setSettingsRecyclerItems(settingsPresenter.getItemModelList(getContext(), isEuropeanArea, gdprPermission));
        adapter.setOnItemEventListener(itemEventListener);

        mainRecyclerView.setAdapter(adapter);
        // The divider is added only once, since repeated rebuilds would otherwise stack several
        // dividers on the same list.
        if (mainRecyclerView.getItemDecorationCount() == 0) {
            try {
                DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity().getApplicationContext(), DividerItemDecoration.VERTICAL);
                mainRecyclerView.addItemDecoration(itemDecor);
            } catch (NullPointerException e) {
                Timber.e(e);
            }
        }
        mainRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void showNewDialog(final View view, final SettingsItemModel settingsRecyclerItem) {
        // The view and the model are captured here so that, on a positive click, the handler can
        // find that row's icon and label views.
        SettingsDialogFragment fragment = SettingsDialogFragment.newInstance(settingsRecyclerItem.getText());
        fragment.setDialogButtonClickListener(new SettingsDialogFragment.DialogButtonClickListener() {
            @Override
            public void clickPositive() {
                handleDialogPositiveClick(view, settingsRecyclerItem);
            }
        });

        fragment.show(getFragmentManager(), SettingsDialogFragment.class.getSimpleName());
    }
}
