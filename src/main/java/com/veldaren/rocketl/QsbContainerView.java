/*
 * Hosts the home-screen quick search bar. The outer FrameLayout forces zero padding. Its nested
 * fragment inflates the search layout into a wrapper and rebuilds it in three cases: on a
 * host-reset or search-activity-changed broadcast, on resume when the held widget view asks for
 * it, or after a successful widget bind result. Typed, spoken and history suggestions pass through
 * processQuery and searchQuery to SearchUtils for a URL, which is then saved to history and opened
 * by an ACTION_VIEW launch; app and ad suggestions launch directly. The mic button switches
 * between offListener, which starts speech capture, and onListener, which stops it; success,
 * failure and recognizer results put it back to offListener with the primary tint.
 */
package com.veldaren.rocketl;

import android.app.Activity;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.FragmentCompat;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.BuzzWordAd;
import com.veldaren.rocketl.customcontent.access.AccessTestHelper;
import com.veldaren.rocketl.customcontent.access.utils.AccessUtils;
import com.veldaren.rocketl.experiments.ExperimentManager;
import com.veldaren.rocketl.keyboard.KeyboardUtils;
import com.veldaren.rocketl.search.HistoryDatabase;
import com.veldaren.rocketl.search.HistoryItem;
import com.veldaren.rocketl.search.SearchActivity;
import com.veldaren.rocketl.search.SearchAdapter;
import com.veldaren.rocketl.search.SearchUtils;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.SearchSTT;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.views.adfeed.models.AppItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class QsbContainerView extends FrameLayout {
    public QsbContainerView(Context context) {
        super(context);
    }

    public QsbContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QsbContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every padding asked for by layout or a caller is replaced by zero, so the search bar
        // always fills the view's bounds.
        super.setPadding(0, 0, 0, 0);
    }

    public static class QsbFragment extends Fragment implements FragmentCompat.OnRequestPermissionsResultCallback {
        public static final String TAG = QsbContainerView.class.getName();
        /**
         * Static, so a pending widget id outlives any single fragment instance; -1 means nothing
         * is pending. It is restored from saved state in onCreateView and reset to -1 after every
         * bind result for request code 1.
         */
        private static int sSavedWidgetId = -1;


        private ImageButton    micButton;
        private AutoCompleteTextView   editText;
        private Button button;

        private SearchSTT searchSTT;
        private SearchAdapter mSearchAdapter;
        private HistoryDatabase mHistoryDatabase;

        private LauncherAppWidgetHostView mQsb;
        private FrameLayout mWrapper;

        /**
         * Built in getSearchView, so both are null until the first inflation and are replaced on
         * each rebuild. offListener is the idle state; onListener is active while recording.
         */
        private View.OnClickListener offListener;
        private View.OnClickListener onListener;



        /**
         * Any broadcast that matches the filter set up in onCreate rebuilds the whole search view.
         */
        private BroadcastReceiver mRebindReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                rebindFragment();
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            IntentFilter f = new IntentFilter("com.mobi.sportshub.intent.ACTION_APPWIDGET_HOST_RESET");
            f.addAction(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
            // Registered on the activity, so onDestroy must unregister it from that same activity;
            // the two calls have to stay paired.
            getActivity().registerReceiver(mRebindReceiver, f);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Restores the pending widget id after recreation; if the key is missing it falls back
            // to -1.
            if (savedInstanceState != null) {
                sSavedWidgetId = savedInstanceState.getInt(
                        "qsb_widget_id", -1);
            }
            // The wrapper is the fragment's fixed root, so rebindFragment can swap its single
            // child without replacing the returned view.
            mWrapper = new FrameLayout(getActivity());
            mWrapper.addView(createQsb(inflater, mWrapper));
            return mWrapper;
        }

        private View createQsb(LayoutInflater inflater, ViewGroup container) {
            Launcher.getLauncher(getActivity());
            return getSearchView(inflater, container);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("qsb_widget_id",
                    sSavedWidgetId);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Request code 1 returns a widget bind result. On success the returned id, or the
            // saved one if the extra is absent, is written to prefs under qsb_widget_id and the
            // view is rebuilt.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    final int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, sSavedWidgetId);
                    Utilities.getPrefs(getActivity()).edit()
                        .putInt("qsb_widget_id", appWidgetId).apply();
                    // Cleared before rebinding, so a later non-OK result finds -1 and does not
                    // delete the id that was just bound.
                    sSavedWidgetId = -1;

                    rebindFragment();
                } else if (sSavedWidgetId != -1) {
                    // Turns out the widget wasn't bound. Delete it from the host.
                    Launcher.getLauncher(getActivity()).getAppWidgetHost()
                        .deleteAppWidgetId(sSavedWidgetId);
                    sSavedWidgetId = -1;
                }
            }

            else if (requestCode == 122) {
                // Request code 122 returns recognizer output; -1 is the value of
                // Activity.RESULT_OK. Only the first match in the list becomes the query.
                if (resultCode == -1 && data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // An empty match list returns early, so the mic reset below is skipped and the
                    // button keeps its recording listener and tint.
                    if (result.isEmpty()) {
                        return;
                    }

                    if (editText != null) {
                        editText.setText(result.get(0));

                        processQuery(editText, "voice");
                    }

                    searchSTT.stop();
                }
                // The reset below also runs when the result was cancelled or had no matches extra,
                // so the button goes back to idle in those cases too.
                if (micButton == null) {
                    return;
                }

                micButton.setOnClickListener(offListener);
                micButton.setAlpha(1f);
                micButton.getDrawable().setTint(ContextCompat.getColor(getActivity(), R.color.primary));


            }

        }
        @Override
        public void onResume() {
            super.onResume();
            // Rebuilds only when the held widget view reports it needs re-inflation; with mQsb
            // null, resume changes nothing.
            if (mQsb != null && mQsb.isReinflateRequired()) {
                rebindFragment();
            }
        }

        @Override
        public void onDestroy() {
            getActivity().unregisterReceiver(mRebindReceiver);
            super.onDestroy();
        }

        private void rebindFragment() {
            // Guards against a broadcast or result that arrives before onCreateView or after the
            // fragment has detached.
            if (mWrapper != null && getActivity() != null) {
                // Re-inflate the widget
                mWrapper.removeAllViews();
                // Each rebuild runs getSearchView again, which replaces editText, both buttons,
                // both mic listeners, searchSTT and mSearchAdapter with new instances.
                mWrapper.addView(createQsb(getActivity().getLayoutInflater(), mWrapper));
            }
        }

        private View getSearchView(LayoutInflater inflater, ViewGroup container) {

            View qsbSearch = inflater.inflate(R.layout.rocket_search_appwidget, container, false);

            ExperimentManager experimentManager = LauncherAppState.getInstance().getExperimentManager();

            View qsb_fl = qsbSearch.findViewById(R.id.qsb_fl);
            // The experiment drawable is set first and then overwritten when the modern home
            // layout is on, so the modern shape takes priority.
            qsb_fl.setBackgroundResource(experimentManager.getQsbDrawable());
            if (experimentManager.isHomeLayoutModern()) {
                qsb_fl.setBackgroundResource(R.drawable.quantum_panel_shape_rounded_modern);
            }

            editText = qsbSearch.findViewById(R.id.et_qsb_search);
            button = qsbSearch.findViewById(R.id.qsb_search_btn);
            micButton = qsbSearch.findViewById(R.id.qsb_mic_btn);

            // The big bar needs both the stored bar style and the experiment flag; each outcome
            // logs its own shown event.
            if (LauncherUtils.isAccessLauncher()) {
                //enlarge search bar for Access | AB Test
                AccessTestHelper testHelper = AccessTestHelper.Companion.getInstance(container.getContext());
                if (testHelper.getSearchBarStyle().equals("user_access_search_bar_style_big")
                        && LauncherAppState.getInstance().getExperimentManager().isBiggerSearchBarEnabled()) {
                    Utils.trackEvent("user_access_search_bar_style_big_shown");
                    AccessUtils.INSTANCE.enlargeSearchBar(container.getContext(), qsb_fl, editText, micButton);
                } else {
                    Utils.trackEvent("user_access_search_bar_style_control_shown");
                }
            }

            //clicking search edit text should open search activity with keyboard
            editText.setFocusable(false);
            // Opens SearchActivity with a fade-in and no exit animation. On the Access launcher it
            // logs a click event, checking the same two conditions again at click time.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                    searchIntent.putExtra(getString(R.string.search_activity_open_source_extra_key), "home_quick_search_bar");
                    startActivity(searchIntent);
                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.no_anim);

                    if (LauncherUtils.isAccessLauncher()) {
                        AccessTestHelper testHelper = AccessTestHelper.Companion.getInstance(container.getContext());
                        if (testHelper.getSearchBarStyle().equals("user_access_search_bar_style_big")
                                && LauncherAppState.getInstance().getExperimentManager().isBiggerSearchBarEnabled()) {
                            Utils.trackEvent("user_access_search_bar_style_big_clicked");
                        } else {
                            Utils.trackEvent("user_access_search_bar_style_control_clicked");
                        }
                    }
                }
            });

            // A new recognizer is made per inflation; its result listener is attached further
            // down, before the mic can first be tapped.
            searchSTT = new SearchSTT(this);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processQuery(editText);
                }
            });


            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search IME action with non-empty text submits. Returning true
                    // consumes every editor action, the ignored ones included.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (! TextUtils.isEmpty(editText.getText().toString())) {
                            micButton.setVisibility(View.VISIBLE);

                            processQuery(editText);
                        }

                    }

                    return true;
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The search button and mic are mutually exclusive: any text shows the button
                    // and hides the mic, and empty text does the opposite.
                    int button_visibility = editText.getText().toString().length() > 0 ? View.VISIBLE : View.GONE;
                    button.setVisibility(button_visibility);
                    int mic_visibility = editText.getText().toString().length() > 0 ? View.GONE : View.VISIBLE;
                    micButton.setVisibility(mic_visibility);
                }
            });

            initializeSearchSuggestions(editText);

            // startSearch swaps in onListener, so a second tap reaches the stop path.
            offListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(micButton);
                }
            };

            onListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSTT.stop();

                    micButton.setOnClickListener(offListener);
                    micButton.setAlpha(1f);
                    micButton.getDrawable().setTint(ContextCompat.getColor(getActivity(), R.color.primary));
                }
            };

            micButton.setOnClickListener(offListener);

            searchSTT.setResultListener(new SearchSTT.OnSSTResultListener() {
                @Override
                public void onSuccess(String results) {
                    FragmentActivity context = getActivity();

                    // Results can arrive after the fragment has detached; the tint lookup needs a
                    // context, so with no activity it returns without touching the UI.
                    if (context == null) {
                        return;
                    }

                    micButton.setOnClickListener(offListener);
                    micButton.setAlpha(1f);
                    micButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.primary));

                    editText.setText(results);
                    processQuery(editText, "voice");

                    searchSTT.stop();
                }

                @Override
                public void onFailure() {
                    // Capture is stopped before the detach check, so recording ends even when the
                    // button can no longer be reset.
                    searchSTT.stop();

                    FragmentActivity context = getActivity();

                    if (context == null) {
                        return;
                    }

                    micButton.setAlpha(1f);
                    micButton.setOnClickListener(offListener);
                    micButton.getDrawable().setTint(ContextCompat.getColor(context, R.color.primary));
                }

                @Override
                public void onVolumeChanged(double v) {
                    // Divides the level by 100, so a reading of 45 sets alpha to 0.45 while
                    // recording; idle paths restore it to 1.
                    micButton.setAlpha((float) (v / 100));
                }
            });


            return qsbSearch;
        }

        private void startSearch(ImageButton micButton) {
            searchSTT.start();

            micButton.setOnClickListener(onListener);
            micButton.getDrawable().setTint(Color.RED);
        }

        /**
         * Typed input from the button or the IME action is tagged quick_search_bar; voice results
         * pass voice instead.
         */
        private void processQuery(EditText editText) {
            processQuery(editText, "quick_search_bar");
        }

        private void processQuery(EditText editText, String location) {
            String search = editText.getText().toString();
            searchQuery(search, location);
        }

        /**
         * Used by history suggestions that re-run a stored query, with the same default location
         * tag.
         */
        private void searchQuery(String search) {
            searchQuery(search, "quick_search_bar");
        }

        /**
         * The URL arrives by callback. Tracking (only for google.com URLs) and parsing run on the
         * io scheduler, and history plus launch run on the main thread. Any error is logged
         * without launching anything.
         */
        private void searchQuery(final String search, final String location) {
            SearchUtils.getSearchUrl(getActivity(), search, location, new SearchUtils.SearchUrlCallback() {
                @Override
                public void onSearchUrlReady(final String url) {
                    Observable.fromCallable(new Callable<Uri>() {
                        @Override
                        public Uri call() throws Exception {
                            if (url.contains("google.com")) {
                                Utils.trackSearch(search, location, "home_quick_search_bar");
                            }

                            return Uri.parse(url);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Uri>() {
                                @Override
                                public void accept(Uri uri) throws Exception {
                                    // History is written on its own thread before the launch;
                                    // search() then clears the text field.
                                    addItemToHistory(search, uri.toString());
                                    search(uri, location);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Timber.e(throwable, "Quick search query failed");
                                }
                            });
                }
            });
        }

        private void search(Uri query, String source) {
            Timber.d("SEARCH TRIGGERED");

            Intent callSearch = new Intent(Intent.ACTION_VIEW);
            callSearch.setData(query);

            // A new ACTION_VIEW intent has no package set, so the browser intent from
            // KeyboardUtils replaces it. That intent opens in a new, cleared task and carries the
            // source tag and the same URI.
            if (callSearch.getPackage() == null) {
                callSearch = KeyboardUtils.INSTANCE.getBrowserActivityForBigKeyboard(getActivity());
                callSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                callSearch.putExtra("source", source);
                callSearch.setData(query);
            }

            startActivity(callSearch);

            // Clearing the field also fires the text watcher, which hides the search button and
            // shows the mic again.
            editText.setText("");
        }

        private void initializeSearchSuggestions(final AutoCompleteTextView editText) {
            // Suggestions appear after one typed character and drop down under the whole qsb_fl
            // bar rather than the text field alone.
            editText.setThreshold(1);
            editText.setDropDownAnchor(R.id.qsb_fl);
            editText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Adapter items are history, app or ad entries; any other type falls through
                    // with no action.
                    final Object item = mSearchAdapter.getItem(position);

                    if (item instanceof HistoryItem) {
                        HistoryItem historyItem = (HistoryItem) item;
                        try {
                            String url = historyItem.getUrl();
                            // A stored URL starting with "Search for" is a query placeholder, so
                            // its title is searched again. Any other URL is opened as it is.
                            if (url.startsWith("Search for")) {
                                String query = historyItem.getTitle();
                                searchQuery(query);
                            } else {
                                search(Uri.parse(url), "quick_search_bar_suggestions");
                            }

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        } catch (NullPointerException ex) {
                            Timber.e("NullPointerException on item click");
                        }
                    } else if (item instanceof AppItem) {
                        AppItem appItem = (AppItem) item;

                        HashMap<String, String> trackingData = new HashMap<>();
                        trackingData.put("suggested_app", appItem.getAppName());
                        Utils.trackEvent("app_suggested_opened", "qsb", trackingData, false);

                        if (appItem.getIntent() != null) {
                            startActivity(appItem.getIntent());
                        }

                        QsbContainerView.QsbFragment.this.editText.setText("");
                    } else if (item instanceof BuzzWordAd) {
                        BuzzWordAd buzzWordAd = (BuzzWordAd) item;
                        if (!TextUtils.isEmpty(buzzWordAd.clickUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(buzzWordAd.clickUrl);
                            // Appends eventsource=qsb_suggestion to the click URL before opening
                            // it; an ad with an empty click URL does nothing.
                            uri = uri.buildUpon()
                                    .appendQueryParameter("eventsource", "qsb_suggestion")
                                    .build();
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }
            });
            editText.setSelectAllOnFocus(true);
            // The item listener reads mSearchAdapter, so it must stay the same adapter that is set
            // on the view.
            mSearchAdapter = new SearchAdapter(getActivity());
            editText.setAdapter(mSearchAdapter);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // For code 100, capture starts only if the first permission was granted; a denial or
            // an empty result array leaves the mic as it was.
            switch (requestCode) {
                case 100: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        searchSTT.start();
                    }
                }
            }
        }

        /**
         * Starts one new thread per call and creates the history database lazily on it. A null URL
         * skips the write entirely; state, null and SQLite errors are logged and dropped.
         */
        public void addItemToHistory(final String title, final String url) {
            Runnable updateHistoryRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mHistoryDatabase == null) {
                            mHistoryDatabase = HistoryDatabase.getInstance(getActivity());
                        }

                        mHistoryDatabase.visitHistoryItem(url, title);
                    } catch (IllegalStateException e) {
                        Timber.e("IllegalStateException in updateHistory");
                    } catch (NullPointerException e) {
                        Timber.e("NullPointerException in updateHistory");
                    } catch (SQLiteException e) {
                        Timber.e("SQLiteException in updateHistory");
                    }
                }
            };

            if (url != null) {
                Thread t = new Thread(updateHistoryRunnable);
                t.start();
            }
        }
    }
}
