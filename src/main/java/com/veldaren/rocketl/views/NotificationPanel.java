/*
 * Drives the launcher's pull-down panel: a sliding drawer holding a swipe-to-refresh news feed and
 * a search bar with history suggestions and voice input. The constructor casts the context to
 * MainLauncher, then wires views, the search bar and the feed in that order, each step returning
 * early if its views are missing. AdFeedPresenter owns the feed data and reports changes back
 * through the notifyAdapterOf callbacks, while the panel forwards refresh, paging and drawer open
 * and close events to it. Queries either open as URLs in the browser activity or become search
 * URLs that are saved to history on a background thread and then launched.
 */
package com.veldaren.rocketl.views;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.Hotseat;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.ads.BuzzWordAd;
import com.veldaren.rocketl.ads.FeaturedContent;
import com.veldaren.rocketl.ads.Placement;
import com.veldaren.rocketl.ads.TrendingKeywordsManager;
import com.veldaren.rocketl.keyboard.KeyboardUtils;
import com.veldaren.rocketl.search.HistoryDatabase;
import com.veldaren.rocketl.search.HistoryItem;
import com.veldaren.rocketl.search.SearchAdapter;
import com.veldaren.rocketl.search.SearchUtils;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.SearchSTT;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.util.ViewUtilsKt;
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter;
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem;
import com.veldaren.rocketl.views.adfeed.models.AppItem;
import com.veldaren.rocketl.views.adfeed.presenters.AdFeedPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class NotificationPanel implements SwipeRefreshLayout.OnRefreshListener, AdFeedPresenter.AdFeedPresenterEvent, FeedAdapter.OnFeaturedContentListener {
    public RMSlidingDrawer slidingDrawer;
    private ImageView imageViewHandle;
    private RecyclerView recyclerView;
    /**
     * Read by the open listener to choose which analytics event to send; the close listener resets
     * it to false.
     */
    public boolean swipedOpen = false;
    /**
     * Created in initNewsFeed and shared by the RecyclerView, the paging listener and the scroll
     * listener installed on each drawer open.
     */
    LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AutoCompleteTextView editText;
    private Button button;
    private InputMethodManager imm;
    private ImageButton micButton;
    private SearchSTT searchSTT;
    private HistoryDatabase mHistoryDatabase;
    public AdFeedPresenter adFeedPresenter;
    FeedAdapter newsFeedAdapter;
    private SearchAdapter mSearchAdapter;
    private Window window;
    private MainLauncher mainLauncher;
    /**
     * In initNewsFeed the same list instance is given to both the FeedAdapter and the
     * AdFeedPresenter; most notify callbacks replace this field with the list the presenter passes
     * in.
     */
    private List<FeedItem> items = new ArrayList<>();
    private Hotseat hotseat;
    /**
     * The mic button switches between these two listeners: offListener starts speech recognition
     * and installs onListener, and onListener stops recognition and puts offListener back.
     */
    private View.OnClickListener offListener;
    private View.OnClickListener onListener;
    /**
     * Kept so that the listener added on one drawer open can be removed on the next.
     */
    private RecyclerView.OnScrollListener hotspotScrollListener;

    /**
     * The context must be a MainLauncher, or the cast throws ClassCastException.
     */
    public NotificationPanel(Context context) {
        this.mainLauncher = (MainLauncher) context;
        init();
    }

    /**
     * Presenter callback: takes the presenter's current list, then tells the adapter which
     * position changed.
     */
    @Override
    public void notifyAdapterOfChange(int position, List<FeedItem> items) {
        this.items = items;
        newsFeedAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyAdapterOfNewItem(int position, List<FeedItem> items) {
        this.items = items;
        newsFeedAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyAdapterOfRangeInserted(int startPos, int size, List<FeedItem> items) {
        this.items = items;
        newsFeedAdapter.notifyItemRangeInserted(startPos, size);
    }

    @Override
    public void notifyAdapterOfRemovedItem(int position, List<FeedItem> items) {
        newsFeedAdapter.notifyItemRemoved(position);
    }

    /**
     * Pull-to-refresh reloads featured content and resets paging, so the page number and the item
     * baseline start over; the spinner is cleared at once rather than after the load finishes.
     */
    @Override
    public void onRefresh() {
        adFeedPresenter.loadFeaturedContent();
        endlessRecyclerOnScrollListener.reset();
        swipeRefreshLayout.setRefreshing(false);
    }

    public boolean isDrawerOpen() {
        return slidingDrawer.isOpened();
    }

    /**
     * Writes the visit to history on a new thread so the database work stays off the main thread;
     * the database is fetched on first use, and the listed exceptions are only logged.
     */
    private void addItemToHistory(String text, String url) {
        Runnable updateHistoryTask = () -> {
            try {
                if (mHistoryDatabase == null) {
                    mHistoryDatabase = HistoryDatabase.getInstance(mainLauncher);
                }

                mHistoryDatabase.visitHistoryItem(url, text);
            } catch (IllegalStateException ignored) {
                Timber.e("IllegalStateException in updateHistory");
            } catch (NullPointerException ignored) {
                Timber.e("NullPointerException in updateHistory");
            } catch (SQLiteException ignored) {
                Timber.e("SQLiteException in updateHistory");
            }
        };

        // A null url skips the history write entirely.
        if (url != null) new Thread(updateHistoryTask).start();
    }

    /**
     * initViews must run first: it assigns the views that initSearchBar and initNewsFeed check,
     * and if it bails out early those stay null and both steps skip themselves.
     */
    private void init() {
        Timber.d("init");
        window = mainLauncher.getWindow();
        imm = (InputMethodManager) mainLauncher.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initSearchBar();
        initNewsFeed();
    }

    private void initViews() {
        slidingDrawer = mainLauncher.findViewById(R.id.slidingDrawer_notif_panel);
        imageViewHandle = mainLauncher.findViewById(R.id.imageView_handle);

        // Without the drawer or its handle nothing else is set up, and every other view field
        // stays null.
        if (slidingDrawer == null || imageViewHandle == null) {
            return;
        }

        ImageView imageViewBack = mainLauncher.findViewById(R.id.imageView_notif_panel_back);
        FrameLayout frameLayoutUp = mainLauncher.findViewById(R.id.frameLayout_notif_panel_up);

        recyclerView = mainLauncher.findViewById(R.id.recyclerView_notif_panel);
        swipeRefreshLayout = mainLauncher.findViewById(R.id.swipeRefreshLayout_notif_panel);

        editText = mainLauncher.findViewById(R.id.editText_notif_panel);
        button = mainLauncher.findViewById(R.id.button_notif_panel_search);
        micButton = mainLauncher.findViewById(R.id.button_mic_notif_panel);

        hotseat = mainLauncher.findViewById(R.id.hotseat);

        if (LauncherUtils.isFinanceLauncher()) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(mainLauncher, R.color.finance_background));
            RelativeLayout relativeLayout = mainLauncher.findViewById(R.id.relativeLayout_notif_panel_title);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(mainLauncher, R.color.finance_tabs_background));
        }

        // On open: hide the handle and hotseat, give the status bar a solid color, notify the
        // presenter, log how the panel was opened, reload buzz words and redraw the feed.
        slidingDrawer.setOnDrawerOpenListener(() -> {
            imageViewHandle.setVisibility(View.GONE);
            hotseat.setVisibility(View.GONE);
            // setStatusBarColor only takes effect once translucent status is cleared and the
            // window draws system bar backgrounds, so both flag changes come before the color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (LauncherUtils.isFinanceLauncher()) {
                window.setStatusBarColor(ContextCompat.getColor(mainLauncher, R.color.finance_background));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(mainLauncher, R.color.primaryDark));
            }

            if (adFeedPresenter != null) {
                adFeedPresenter.onAdFeedViewShown();
            }

            if (swipedOpen) {
                Timber.i("CUSTOM NOTIFICATION PANEL SWIPED OPEN");
                Utils.trackEvent("custom_notification_panel_swipe");
            } else {
                Timber.i("CUSTOM NOTIFICATION PANEL CLICKED OPEN");
                Utils.trackEvent("custom_notification_panel_click");
            }

            adFeedPresenter.loadBuzzWords();
            newsFeedAdapter.notifyDataSetChanged();

            // Every open replaces the previous listener. It has its own refreshed flag, so it
            // refreshes the adapter at most once per open.
            recyclerView.smoothScrollToPosition(0);
            if (hotspotScrollListener != null) {
                recyclerView.removeOnScrollListener(hotspotScrollListener);
            }
            // Refresh the feed once when scrolling settles with the first item fully visible
            hotspotScrollListener = new RecyclerView.OnScrollListener() {
                boolean refreshed = false;
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // findFirstCompletelyVisibleItemPosition returns 0 only when the top item
                        // is entirely on screen; the flag stops later idle states in the same open
                        // from redrawing again.
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !refreshed) {
                            Timber.d("Hotspot is visible");
                            newsFeedAdapter.notifyDataSetChanged();
                            refreshed = true;
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(hotspotScrollListener);
        });

        // On close: drop focus and hide the keyboard, show the hotseat and handle again, make the
        // status bar transparent, tell the presenter the feed is hidden and reset swipedOpen.
        slidingDrawer.setOnDrawerCloseListener(() -> {
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            hotseat.setVisibility(View.VISIBLE);
            imageViewHandle.setVisibility(View.VISIBLE);
            window.setStatusBarColor(ContextCompat.getColor(mainLauncher, android.R.color.transparent));

            if (adFeedPresenter != null) {
                adFeedPresenter.onAdFeedViewHidden();
            }

            swipedOpen = false;
            Timber.i("CUSTOM NOTIFICATION PANEL CLOSED");
        });

        // The back arrow and the up area both close the drawer with animation and show the hotseat
        // again.
        imageViewBack.setOnClickListener(v -> {
            slidingDrawer.animateClose();
            hotseat.setVisibility(View.VISIBLE);
            Timber.i("CUSTOM NOTIFICATION PANEL CLOSED");
        });

        frameLayoutUp.setOnClickListener(v -> {
            slidingDrawer.animateClose();
            hotseat.setVisibility(View.VISIBLE);
            Timber.i("CUSTOM NOTIFICATION PANEL CLOSED");
        });
    }

    @Override
    public void onFeaturedContentShown(FeaturedContent featuredContent) {
        adFeedPresenter.onFeaturedContentShown(featuredContent);
    }

    @Override
    public void onFeaturedContentClick() {

    }

    private void initNewsFeed() {

        // Without these two views no adapter, paging listener or presenter is created, so
        // adFeedPresenter and newsFeedAdapter stay null.
        if (swipeRefreshLayout == null || recyclerView == null) {
            return;
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new SlowerRecyclerLayoutManager(mainLauncher, LinearLayoutManager.VERTICAL, false);
        newsFeedAdapter = new FeedAdapter(mainLauncher, items, Placement.NOTIFICATION_PANEL, this);
        recyclerView.setAdapter(newsFeedAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each time the paging listener decides the end of the list is near, it asks the presenter
        // for more items.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                adFeedPresenter.onLoadMore();
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Views of type 1 get a recycled pool of size 0, so they are never reused and are created
        // anew each time they are bound.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);

        // The feed tag starts empty, becomes the experiment's featured-article tag on coupon
        // builds and becomes "finance" on finance builds; the finance check runs second, so it
        // wins if both apply.
        String tag = "";
        if (LauncherUtils.isCouponLauncher()) {
            tag = LauncherAppState.getInstance().getExperimentManager().getFeaturedArticleTag();
        }

        if (LauncherUtils.isFinanceLauncher()) {
            tag =  "finance";
        }
        // The presenter is created last and receives the same items list as the adapter.
        adFeedPresenter = new AdFeedPresenter(Placement.NOTIFICATION_PANEL, items, NotificationPanel.this, tag);
    }

    /**
     * Sets up the search bar: submitting by button or by the keyboard's search action, a button
     * label that changes when the text matches a URL, autocomplete suggestions, and the
     * speech-to-text mic toggle.
     */
    private void initSearchBar() {
        if (button == null || editText == null || micButton == null) {
            return;
        }

        ViewUtilsKt.setTextSizeInDp(button, 16);
        ViewUtilsKt.setTextSizeInDp(editText, 20);

        searchSTT = new SearchSTT(mainLauncher);

        button.setOnClickListener(view -> processQuery());

        // The listener always returns true, so the action counts as handled even when the text is
        // empty or the action is not search.
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (!TextUtils.isEmpty(editText.getText().toString()) && i == EditorInfo.IME_ACTION_SEARCH) {
                micButton.setVisibility(View.VISIBLE);
                processQuery();
            }
            return true;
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
                String text = editText.getText().toString();

                // Example: one typed character shows the button; an empty field hides it and
                // brings the mic back.
                int newVisibility = text.length() > 0 ? View.VISIBLE : View.GONE;

                String buttonText = isUrl(text) ? mainLauncher.getString(R.string.action_go) : mainLauncher.getString(R.string.abandoned_search);
                button.setText(buttonText);
                button.setVisibility(newVisibility);

                // Hide mic button if user is typing
                newVisibility = text.length() > 0 ? View.GONE : View.VISIBLE;
                micButton.setVisibility(newVisibility);
            }
        });

        initializeSearchSuggestions(editText);

        offListener = view -> startSearch(micButton);

        onListener = view -> {
            searchSTT.stop();
            micButton.setOnClickListener(offListener);
            micButton.setAlpha(1.0f);
            micButton.getDrawable().setTint(ContextCompat.getColor(mainLauncher, R.color.primary));
        };
        micButton.setOnClickListener(offListener);

        // Each recognition outcome restores the mic's full alpha, primary tint and offListener; on
        // success the text is also placed in the box and submitted with location "voice".
        searchSTT.setResultListener(new SearchSTT.OnSSTResultListener() {
            @Override
            public void onSuccess(String text) {
                micButton.setOnClickListener(offListener);
                micButton.setAlpha(1.0f);
                micButton.getDrawable().setTint(ContextCompat.getColor(mainLauncher, R.color.primary));
                editText.setText(text);
                processQuery("voice");
                searchSTT.stop();
            }

            @Override
            public void onFailure() {
                searchSTT.stop();
                micButton.setAlpha(1.0f);
                micButton.setOnClickListener(offListener);
                micButton.getDrawable().setTint(ContextCompat.getColor(mainLauncher, R.color.primary));
            }

            @Override
            public void onVolumeChanged(double volume) {
                // Volume is divided by 100 to give the alpha: a volume of 50 gives alpha 0.5.
                micButton.setAlpha((float) (volume / 100.0f));
            }
        });
    }

    private void initializeSearchSuggestions(AutoCompleteTextView autoCompleteTextView) {
        // Suggestions appear after one typed character and drop down under the quick-search bar
        // rather than under the text field.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setDropDownAnchor(R.id.quickSearchbar_notif_panel);
        setTextChangeListener(autoCompleteTextView);
        setDropDownItemClickListener(autoCompleteTextView);
        autoCompleteTextView.setSelectAllOnFocus(true);

        mSearchAdapter = new SearchAdapter(mainLauncher);
        mSearchAdapter.setOpenSource("qsb_suggestion");

        autoCompleteTextView.setAdapter(mSearchAdapter);
    }

    /**
     * find() succeeds on a match anywhere in the text, so any URL-like part of a longer query
     * makes the whole query count as a URL.
     */
    private boolean isUrl(String query) {
        Pattern patternWeb = Patterns.WEB_URL;
        Matcher matcherWeb = patternWeb.matcher(query);
        return matcherWeb.find();
    }

    /**
     * The default location for typed queries.
     */
    private void processQuery() {
        processQuery("quick_search_bar");
    }

    private void processQuery(String location) {
        String query = editText.getText().toString();
        if (isUrl(query)) {
            editText.setText("");
            Intent browserIntent = KeyboardUtils.INSTANCE.getBrowserActivityForBigKeyboard(mainLauncher.getApplicationContext());
            browserIntent.setAction("com.mobi.sportshub.action.BROWSER");
            String urlPrefix = (query.startsWith("http://") || query.startsWith("https://"))
                    ? ""
                    : "http://";
            browserIntent.setData(Uri.parse(urlPrefix + query));
            browserIntent.putExtra("location", location);
            browserIntent.putExtra("source", "custom_notification_panel");
            mainLauncher.startActivity(browserIntent);
        } else {
            searchQuery(query, "custom_notification_panel", location);
        }
    }

    /**
     * The ACTION_VIEW intent built here carries no package, so it is swapped for the browser
     * activity intent, given new-task and clear-task flags, the source if present, the location
     * and the uri.
     */
    private void search(final Uri uri, final String source, String location) {
        Timber.i("SEARCH TRIGGERED");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        if (intent.getPackage() == null) {
            intent = KeyboardUtils.INSTANCE.getBrowserActivityForBigKeyboard(mainLauncher);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (source != null) {
                intent.putExtra("source", source);
            }
            intent.putExtra("location", location);
            intent.setData(uri);
        }

        mainLauncher.startActivity(intent);
        editText.setText("");
        editText.clearFocus();
    }

    private void setDropDownItemClickListener(final AutoCompleteTextView autoCompleteTextView) {
        // A tapped suggestion is handled by its type: a history entry, a buzz word ad or an app.
        autoCompleteTextView.setOnItemClickListener((listView, view, i, l) -> {
            Object item = mSearchAdapter.getItem(i);
            if (item instanceof HistoryItem) {
                HistoryItem historyItem = (HistoryItem) item;
                try {
                    String url = historyItem.getUrl();
                    // History entries whose url starts with "Search for" are run again as a search
                    // on their title; others open their url directly.
                    if (url.startsWith("Search for")) {
                        searchQuery(historyItem.getTitle(), "history_item_" + historyItem.getTitle(), "notif_panel_qsb_suggestion");
                    } else {
                        search(Uri.parse(url), "history_item_url", "notif_panel_qsb_suggestion");
                    }
                    InputMethodManager imm = (InputMethodManager)
                            mainLauncher.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
                } catch (NullPointerException e) {
                    Timber.e("NullPointerException on item click");
                }
            } else if (item instanceof BuzzWordAd) {
                BuzzWordAd buzzWordAd = (BuzzWordAd) item;
                // Buzz word taps that have a click URL are reported to the trending manager and
                // tracked, then opened with an eventsource query parameter added.
                if (!TextUtils.isEmpty(buzzWordAd.clickUrl)) {
                    TrendingKeywordsManager.getInstance().reportClick(buzzWordAd);
                    autoCompleteTextView.setText("");
                    Utils.trackEvent("buzz_word_click", "notif_panel_qsb_suggestion", false);
                    Intent appLaunchIntent = new Intent(Intent.ACTION_VIEW);
                    Uri parse = Uri.parse(buzzWordAd.clickUrl);
                    Intent build = appLaunchIntent.setData(parse.buildUpon().appendQueryParameter("eventsource", "notif_panel_qsb_suggestion").build());
                    mainLauncher.startActivity(build);
                }
            } else if (item instanceof AppItem) {

                AppItem app = (AppItem) item;

                HashMap<String, String> params = new HashMap<>();
                params.put("suggested_app", app.getAppName());

                Utils.trackEvent("app_suggested_opened", "notif_panel_qsb", params, false);

                // For sponsored apps, clickid (a random UUID), androidid and bundle parameters are
                // appended after "?" to the intent's data string, and the intent's data is
                // replaced before launch.
                if (app.getSponsored()) {
                    Utils.trackEvent("app_sponsored_tapped", "notif_panel_qsb",params,false);
                    String androidId = LauncherApp.googleAdvertisingId;
                    String clickId = UUID.randomUUID().toString();
                    String appId = LauncherApp.application.getPackageName();
                    String url = app.getIntent().getDataString() + "?clickid=" + clickId + "&androidid=" + androidId + "&bundle=" + appId;
                    app.getIntent().setData(Uri.parse(url));
                }

                if (app.getIntent() != null) {
                    mainLauncher.startActivity(app.getIntent());
                }

                editText.setText("");
            }
        });
    }

    /**
     * Whenever the field becomes empty, the adapter is told to count buzz word impressions again.
     */
    private void setTextChangeListener(final AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (autoCompleteTextView.getText().toString().isEmpty()) {
                    mSearchAdapter.setShouldCallBuzzImpressions(true);
                }
            }
        });
    }

    /**
     * SearchUtils turns the query into a search URL through a callback; the resulting uri is saved
     * to history and then opened by search.
     */
    private void searchQuery(String query, String eventSource, String location) {

        // Only URLs containing google.com are tracked as searches. The parse runs on an io thread,
        // history and launch run on the main thread, and errors are logged.
        SearchUtils.getSearchUrl(mainLauncher, query, location, searchUrl -> Observable.fromCallable(() -> {
            if (searchUrl.contains("google.com")) {
                //track search
                Utils.trackSearch(query, location, eventSource);
            }

            return Uri.parse(searchUrl);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    addItemToHistory(query, uri.toString());
                    search(uri, eventSource, location);
                }, throwable -> Timber.e(throwable, "Search failed")));
    }

    /**
     * Starting recognition installs onListener on the mic and tints it red, so the next tap stops
     * recognition.
     */
    private void startSearch(ImageButton imageButton) {
        searchSTT.start();
        imageButton.setOnClickListener(onListener);
        imageButton.getDrawable().setTint(Color.RED);
    }
}
