/*
 * Shows a weather screen and a quick search bar inside a swipe-in launcher panel. Attaching the
 * view connects a Play services client. Once connected, fetchLocation either shows a permission
 * prompt, or it reads the last location, subscribes to updates and builds a WeatherController;
 * that controller's onPlacesReady callback sets up the tabbed pager, and its settings fill the
 * drawer list. Typed text, spoken text and picked suggestions all pass through processQuery,
 * searchQuery and search, which open a browser activity and write history on a background thread.
 * Place-picker results return through onActivityResult_2 under the same request code that started
 * the picker, and that method also takes speech results.
 */
package com.veldaren.rocketl.customcontent.weather;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.material.tabs.TabLayout;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.ads.AdmobInterstitialManager;
import com.veldaren.rocketl.ads.BuzzWordAd;
import com.veldaren.rocketl.ads.Placement;
import com.veldaren.rocketl.ads.TrendingKeywordsManager;
import com.veldaren.rocketl.base.RxRightSwipeContentView;
import com.veldaren.rocketl.customcontent.weather.adapters.WeatherPagerAdapter;
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController;
import com.veldaren.rocketl.customcontent.weather.settings.AddWeather;
import com.veldaren.rocketl.customcontent.weather.settings.CurrentLocationWeather;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherPlace;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherSetting;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherSettingAdapter;
import com.veldaren.rocketl.customcontent.weather.settings.WeatherTemperature;
import com.veldaren.rocketl.keyboard.KeyboardUtils;
import com.veldaren.rocketl.search.HistoryDatabase;
import com.veldaren.rocketl.search.HistoryItem;
import com.veldaren.rocketl.search.SearchAdapter;
import com.veldaren.rocketl.search.SearchUtils;
import com.veldaren.rocketl.util.SearchSTT;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.views.adfeed.models.AppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Acts as its own Play services connection callbacks, the controller's places listener and the
 * settings list's click listener, so all of those events arrive on this one object and share its
 * fields.
 */
public class WeatherView extends RxRightSwipeContentView
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, WeatherController.PlacesListener, WeatherSettingAdapter.SettingClickListener {

    /**
     * Display size shrunk by 100 pixels on every side in init; a 1080 by 1920 display becomes 880
     * by 1720.
     */
    private Rect screenSize;
    GoogleApiClient apiClient;
    /**
     * Most recent fix, null until getLastLocation or an update supplies one, and handed to each
     * new WeatherController.
     */
    private Location lastLocation;
    /**
     * Created on the first fetchLocation and reused after that, so onDetachedFromWindow removes
     * the same listener that was registered.
     */
    private LocationListener locationListener;

    View topBar;
    Button startButton;
    DrawerLayout drawerLayout;
    RecyclerView locationRecyclerView;
    ProgressBar progressBar;

    //Search Bar
    private ImageButton drawerButton;
    private AutoCompleteTextView editText;
    private Button searchButton;
    private ImageButton micButton;
    private SearchSTT searchSTT;
    private SearchAdapter mSearchAdapter;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context passed to the constructor here.
     */
    private AdmobInterstitialManager admobInterstitialManager =
            new AdmobInterstitialManager(getContext(), Placement.WEATHER_TAB);

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    ViewPager viewPager;
    WeatherController weatherController;

    /**
     * Builds the view tree and wires every listener. The context must be an Activity, because it
     * is cast for SearchSTT. It also runs before onAttachedToWindow, which connects the apiClient
     * built here.
     */
    void init(Context context) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Rect();
        wm.getDefaultDisplay().getRectSize(screenSize);
        screenSize.inset(100,100);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_weatherview,this,true);
        // Without on-screen navigation keys, adjustLayoutParams drops the nav bar backdrop and the
        // bottom margin.
        if(!hasSoftwareKeys(getContext())) {
            adjustLayoutParams(root);
        }

        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        startButton = (Button) root.findViewById(R.id.weather_start_button);

        drawerLayout = (DrawerLayout) root.findViewById(R.id.weather_drawer_layout);

        drawerButton = (ImageButton) root.findViewById(R.id.qsb_drawer_btn);
        locationRecyclerView = (RecyclerView) root.findViewById(R.id.weather_location_rv);

        drawerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        topBar = root.findViewById(R.id.weather_top_bar);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission result is not handled here; once location is allowed, a later
                // fetchLocation call hides the start container.
                requestPermission();
            }
        });
        // The client holds the application context from the Facebook SDK rather than this view's
        // context, and it reports connection events to this view.
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(FacebookSdk.getApplicationContext(), this, this);

        apiClientBuilder.addApi(LocationServices.API);

        apiClient = apiClientBuilder.build();

        //Search Bar
        editText = (AutoCompleteTextView) findViewById(R.id.et_qsb_search);
        searchButton = (Button) findViewById(R.id.qsb_search_btn);
        micButton = (ImageButton) findViewById(R.id.qsb_mic_btn);

        searchSTT = new SearchSTT((Activity)getContext());


        // The one-argument processQuery tags the query with the quick search bar source.
        searchButton.setOnClickListener(b -> processQuery(editText));
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Searches only on the keyboard's search action with non-empty text, yet returns true
            // in every case, so other editor actions are consumed too.
            if(!TextUtils.isEmpty(editText.getText().toString()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                micButton.setVisibility(View.VISIBLE);
                processQuery(editText);
            }
            return true;
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = editText.getText().toString();
                // Empty text shows the mic and hides the search button. Any text does the reverse,
                // and the button is labelled for going to an address when isUrl matches and for
                // searching otherwise.
                int visibility = (search.length() > 0) ? View.VISIBLE : View.GONE;
                searchButton.setText(isUrl(search) ? R.string.action_go : R.string.abandoned_search);
                searchButton.setVisibility(visibility);

                visibility = (search.length() > 0) ? View.GONE : View.VISIBLE;
                micButton.setVisibility(visibility);
            }
        });

        // offListener starts listening, and startSearch then swaps in onListener, so each tap on
        // the mic toggles between the two.
        offListener = v -> startSearch(micButton);

        // Stops recognition and restores the idle look: offListener, full opacity and the primary
        // tint.
        onListener = v -> {
            searchSTT.stop();
            micButton.setOnClickListener(offListener);
            micButton.setAlpha(1f);
            micButton.getDrawable().setTint(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));
        };

        micButton.setOnClickListener(offListener);

        // Success and failure both end listening and restore the idle mic state; only success
        // fills the field and submits it with the voice source.
        searchSTT.setResultListener(new SearchSTT.OnSSTResultListener() {
            @Override
            public void onSuccess(String result) {
                micButton.setOnClickListener(offListener);
                micButton.setAlpha(1f);
                micButton.getDrawable().setTint(ContextCompat.getColor(getContext(),R.color.primary));
                editText.setText(result);
                processQuery(editText, "voice");
                searchSTT.stop();
            }

            @Override
            public void onFailure() {
                searchSTT.stop();
                micButton.setAlpha(1f);
                micButton.setOnClickListener(offListener);
                micButton.getDrawable().setTint(ContextCompat.getColor(getContext(),R.color.primary));
            }

            @Override
            public void onVolumeChanged(double v) {
                // Volume drives opacity as a percentage, so a level of 50 gives alpha 0.5.
                micButton.setAlpha((float)(v / 100));
            }
        });

        initializeSearchSuggestions(editText);
    }

    private OnClickListener onListener;
    private OnClickListener offListener;

    /**
     * Removes the navigation bar backdrop and the drawer's bottom margin; the drawer's parent must
     * be a FrameLayout for the cast to hold.
     */
    private void adjustLayoutParams(View v) {
        v.findViewById(R.id.nav_bar_bg).setVisibility(View.GONE);
        View pager = v.findViewById(R.id.weather_drawer_layout);
        FrameLayout.LayoutParams layoutParams =  (FrameLayout.LayoutParams) pager.getLayoutParams();
        layoutParams.bottomMargin = 0;
        pager.setLayoutParams(layoutParams);
    }

    public WeatherPagerAdapter pagerAdapter;

    private WeatherSettingAdapter weatherSettingAdapter;

    /**
     * Replaces the controller, and with it the drawer list adapter, on every call. The controller
     * gets the current lastLocation, which may be null, and this view as its listener through
     * init.
     */
    private void initViewPager() {

        weatherController = new WeatherController(this, lastLocation);
        weatherSettingAdapter = new WeatherSettingAdapter(weatherController);
        weatherSettingAdapter.setSettingClickListener(this);
        locationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        locationRecyclerView.setAdapter(weatherSettingAdapter);
        // Runs after the list adapter is attached, because the listener callbacks this view
        // handles refresh weatherSettingAdapter.
        weatherController.init(this);
        // On the first call pagerAdapter is still null, and onPlacesReady creates it.
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
    }


    /**
     * Overrides the redraw request to re-read location and lay out again; super.invalidate is not
     * called.
     */
    @Override
    public void invalidate() {
        fetchLocation();
        requestLayout();
    }

    @Override
    public boolean onContentShown(boolean animate) {
        // Counts an impression each time the panel is shown, then applies the default handling.
        Utils.trackEvent("app_impression", "weather_widget", false);
        return super.onContentShown(animate);
    }

    @Override
    public boolean onContentHidden() {
        return super.onContentHidden();
    }

    @Override
    public String getType() {
        return "weather";
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Connecting leads to onConnected, which runs fetchLocation.
        apiClient.connect();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Updates are removed only while the client is connected and a listener exists, since
        // removal needs a live client.
        if (apiClient.isConnected() && locationListener != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
        }
        apiClient.disconnect();
        super.onDetachedFromWindow();
    }

    /**
     * There are three outcomes. Missing permission shows the start container. Permission without a
     * connection does nothing, leaving onConnected to try again. Permission with a connection
     * starts updates and rebuilds the controller.
     */
    public void fetchLocation() {
        if (!EasyPermissions.hasPermissions(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Timber.d("Requires Location Permission");
            findViewById(R.id.start_container).setVisibility(VISIBLE);
        } else {
            if (apiClient.isConnected()) {
                findViewById(R.id.start_container).setVisibility(GONE);
                // May be null when no fix is cached; the controller receives it as it is.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                Timber.d("Requesting  Location Updates");

                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                // Five minutes converts to 300000 ms between updates, and an update also needs at
                // least 5 metres of movement.
                locationRequest.setInterval(TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES));
                locationRequest.setSmallestDisplacement(5);

                if (locationListener == null) locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        lastLocation = location;
                        // Uses the weatherController field, so updates go to whichever controller
                        // the latest initViewPager built.
                        weatherController.updateLocation(lastLocation);
                    }
                };
                // Each call registers again with the same listener instance.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
                initViewPager();
            }
        }
    }

    private void requestPermission() {
        EasyPermissions.requestPermissions((Activity) getContext(), "My Weather Home requires access to location to retrieve your weather information", 124,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views receive every touch event first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Lets the base class see the event but reports it as unconsumed, so it passes back to the
        // parent.
        return false;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Timber.d("Google Play Connected");
        // A connection is the earliest point at which location can be read, so the fetch is tried
        // again here.
        fetchLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public long getCustomScreenId() {
        return -302;
    }

    private void initializeSearchSuggestions(AutoCompleteTextView autoCompleteTextView) {
        // Suggestions appear after one typed character and drop down below the qsb_fl view.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setDropDownAnchor(R.id.qsb_fl);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = autoCompleteTextView.getText().toString();
                // Clearing the field sets the adapter's trending-word impression flag again.
                if (text.isEmpty()) {
                    mSearchAdapter.setShouldCallBuzzImpressions(true);
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Suggestions come in three kinds, told apart by type: history entries, trending-word
            // ads and app items.
            Object item = mSearchAdapter.getItem(i);

            if (item instanceof HistoryItem) {
                HistoryItem historyItem = (HistoryItem) item;

                try {
                    String url = historyItem.getUrl();
                    // check if the item is a search item
                    if (url.startsWith("Search for")) {
                        String query = historyItem.getTitle();

                        searchQuery(query);

                    } else {
                        search(Uri.parse(url), "quick_search_bar_suggestions");
                    }
                    

                    InputMethodManager imm = (InputMethodManager)
                            FacebookSdk.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
                } catch (NullPointerException e) {
                    Timber.e("NullPointerException on item click");
                }
            } else if (item instanceof BuzzWordAd) {
                BuzzWordAd buzzWordAd = (BuzzWordAd) item;
                // An ad without a click url is ignored. Otherwise the click is reported, the field
                // is cleared and the url opens with an eventsource parameter naming this widget.
                if (!TextUtils.isEmpty(buzzWordAd.clickUrl)) {
                    TrendingKeywordsManager.getInstance().reportClick(buzzWordAd);
                    autoCompleteTextView.setText("");
                    Utils.trackEvent("buzz_word_click", "qsb_suggestion_weather_widget", false);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(buzzWordAd.clickUrl).buildUpon()
                            .appendQueryParameter("eventsource", "qsb_suggestion_weather_widget").build());

                    getContext().startActivity(intent);
                }
            } else if (item instanceof AppItem) {
                AppItem appItem = (AppItem) item;

                //track the opened app suggestion
                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("suggested_app", appItem.getAppName());
                Utils.trackEvent("app_suggested_opened", "qsb_weather_widget", eventData, false);

                // For a sponsored app, tracking values are concatenated onto the intent's data
                // string: a click id made fresh on each tap, the advertising id and this package
                // name. Data x becomes x?clickid=…&androidid=…&bundle=….
                if (appItem.getSponsored()) {
                    Utils.trackEvent("app_sponsored_tapped", "qsb_weather_widget", eventData, false);
                    //append click tracking parameters to the intent data
                    final String androidId = LauncherApp.googleAdvertisingId;
                    String clickId = UUID.randomUUID().toString();
                    String bundle = LauncherApp.application.getPackageName();
                    String uriString = appItem.getIntent().getDataString()
                            + "?clickid="
                            + clickId
                            + "&androidid="
                            + androidId
                            + "&bundle="
                            + bundle;
                    Uri uri = Uri.parse(uriString);
                    appItem.getIntent().setData(uri);
                }
                //start activity
                if (appItem.getIntent() != null) {
                    getContext().startActivity(appItem.getIntent());
                }
                //reset the searchbar
                editText.setText("");
            }
        });
        // Focusing the field selects all its text, so typing replaces the previous query.
        autoCompleteTextView.setSelectAllOnFocus(true);

        // The adapter is created after the listeners above. That order works because those
        // listeners read mSearchAdapter only when text changes or an item is tapped.
        mSearchAdapter = new SearchAdapter(getContext());
        mSearchAdapter.setOpenSource("qsb_suggestion_weather");
        autoCompleteTextView.setAdapter(mSearchAdapter);
    }

    /**
     * Starts recognition and marks the listening state with a red mic and onListener as the tap
     * handler.
     */
    private void startSearch(ImageButton mic) {
        searchSTT.start();
        mic.setOnClickListener(onListener);
        mic.getDrawable().setTint(Color.RED);
    }

    private void processQuery(EditText editText) {
        processQuery(editText, "quick_search_bar_weather_widget");
    }

    /**
     * location is a source tag passed on as the intent's "location" extra and to searchQuery, not
     * a geographic place.
     */
    private void processQuery(EditText editText, final String location) {
        String query = editText.getText().toString();
        if (isUrl(query)) {
            editText.setText("");
            Intent launch = KeyboardUtils.INSTANCE.getBrowserActivityForBigKeyboard(FacebookSdk.getApplicationContext());
            launch.setAction("com.mobi.sportshub.action.BROWSER");
            launch.setData(Uri.parse(query.startsWith("http://") ||
                    query.startsWith("https://") ?
                    query : "http://" + query));
            launch.putExtra("location", location);
            getContext().startActivity(launch);
        } else {
            searchQuery(query, location);
        }
    }

    /**
     * Uses find rather than a full match, so text that merely contains a URL-shaped part counts as
     * a URL.
     */
    private boolean isUrl(String query) {
        Pattern ps = Patterns.WEB_URL;
        Matcher ms = ps.matcher(query);
        return ms.find();
    }

    private void searchQuery(String query) {
        searchQuery(query, "quick_search_bar_weather_widget");
    }

    /**
     * The engine url arrives through a callback. Only google.com urls go to trackSearch, and each
     * result is stored in history before it opens.
     */
    private void searchQuery(String query, final String location) {
        //the current search engine url is accessed
        SearchUtils.getSearchUrl(getContext(), query, location, url -> {
            if (url.contains("google.com")) {
                Utils.trackSearch(query, location, null);
            }

            Uri uri = Uri.parse(url);

            addItemToHistory(query, uri.toString());
            search(uri, location);
        });
    }

    /**
     * The intent has only its data set, so getPackage() returns null and the in-app browser
     * activity opens in a new, cleared task with the source tag; the field is cleared afterwards.
     */
    private void search(Uri uri, String location) {

        Timber.d("SEARCH TRIGGERED");

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(uri);

        Intent launchIntent;

        if (browserIntent.getPackage() == null) {
            //No packageName - Open the app in our app then
            launchIntent = KeyboardUtils.INSTANCE.getBrowserActivityForBigKeyboard(FacebookSdk.getApplicationContext());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchIntent.putExtra("location", location);
            launchIntent.setData(uri);
        } else {
            launchIntent = browserIntent;
        }

        getContext().startActivity(launchIntent);
        editText.setText("");
    }

    private HistoryDatabase mHistoryDatabase;

    /**
     * Writes on a new thread for each call and opens the database lazily. A null url skips the
     * write, and state, null and SQLite errors are only logged.
     */
    public void addItemToHistory(final String title, final String url) {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    if (mHistoryDatabase == null) {
                        mHistoryDatabase = HistoryDatabase.getInstance(getContext());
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
        if (url != null)
            new Thread(r).start();
    }

    @Override
    public void onPlacesReady() {
        // Only the first call builds the pager and tabs. Later calls give the pager a new adapter
        // for the current controller.
        if (viewPager == null) {
            viewPager = (ViewPager) WeatherView.this.findViewById(R.id.weather_viewpager);
            viewPager.setOffscreenPageLimit(0);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.weather_tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            // Requires the hosting context to be MainLauncher, whose fragment manager backs the
            // pages.
            FragmentManager fragmentManager = ((MainLauncher) getContext()).getSupportFragmentManager();
            pagerAdapter = new WeatherPagerAdapter(weatherController, fragmentManager);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Timber.v("On Page selected: %d", position);
                    //no interstitial on the first page
                    if (position != 0) {
                        try {
                            // Any failure to show the interstitial is logged, so page changes go
                            // on.
                            admobInterstitialManager.show();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            pagerAdapter.notifyDataSetChanged();
            // Starts on the first page, which shows no interstitial.
            viewPager.setCurrentItem(0);
            weatherSettingAdapter.notifyDataSetChanged();
        } else {
            FragmentManager fragmentManager = ((MainLauncher) getContext()).getSupportFragmentManager();
            pagerAdapter = new WeatherPagerAdapter(weatherController, fragmentManager);
            viewPager.setAdapter(pagerAdapter);
            weatherSettingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaceAdded(WeatherSetting place) {
        // A new place refreshes only the drawer list; the pager keeps its adapter.
        weatherSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingsItemClick(WeatherSetting weatherSetting, int position) {
        if (weatherSetting instanceof AddWeather) {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            Activity activity = (Activity) getContext();
            try {
                // Request code 125 is the code onActivityResult_2 checks for a picked place.
                activity.startActivityForResult(builder.build(activity), 125);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                // When Play services are missing or need repair, the picker does not open and only
                // a stack trace is printed.
                e.printStackTrace();
            }
        } else if (weatherSetting instanceof CurrentLocationWeather) {
            // Passing null clears the chosen place.
            weatherController.setWeatherPlace(null);
            weatherSettingAdapter.notifyDataSetChanged();
        } else if (weatherSetting instanceof WeatherPlace) {
            weatherController.setWeatherPlace((WeatherPlace) weatherSetting);
            weatherSettingAdapter.notifyDataSetChanged();
        } else if (weatherSetting instanceof WeatherTemperature) {
            weatherController.setWeatherTemperature((WeatherTemperature) weatherSetting);
            weatherSettingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode == 125) {
            if (resultCode == MainLauncher.RESULT_OK) {
                Place place = PlacePicker.getPlace(getContext(), data);
                String toastMsg = String.format("%s added to your locations.", place.getName());
                ToastCompat.makeText(FacebookSdk.getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
                weatherController.addPlaceSetting(place);
            }
        }
        if (requestCode == 122) {
            // Speech results put the mic back in its idle state the same way SearchSTT success
            // does, then submit the top match with the voice source.
            if (resultCode == MainLauncher.RESULT_OK && data.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                ArrayList<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                // An empty list returns false without touching the mic.
                if (results.isEmpty()) {
                    return false;
                }

                micButton.setOnClickListener(offListener);
                micButton.setAlpha(1f);
                micButton.getDrawable().setTint(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));
                searchSTT.stop();

                editText.setText(results.get(0));
                processQuery(editText, "voice");
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldHideNavBar() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
