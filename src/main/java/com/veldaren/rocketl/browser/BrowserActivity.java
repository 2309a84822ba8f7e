/*
 * Hosts an in-app web browser with a search box and coupon overlays. onCreate inflates the layout,
 * or shows a plain message screen when the WebView cannot be created. It then wires the URL bar to
 * the search adapter and the SearchClass listeners, configures the WebView and hands the launching
 * intent to handleNewIntent. Typed text goes through searchTheWeb, which either loads it as an
 * address or builds a search URL once asynchronous event parameters arrive. Page callbacks from
 * LauncherWebViewClient feed updateUrl, which rewrites the URL bar, reports searches and, in the
 * coupon launcher, calls searchCoupons to observe merchant and coupon LiveData. Fields such as
 * location, source, mCoupon, isAdUrl and searchFromHomePage are set by one step and read by later
 * page callbacks, so the order of those callbacks matters.
 */
package com.veldaren.rocketl.browser;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobi.sportshub.R;
import com.zaldario.tracking.MinifiedJsonCallback;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.Utilities;
import com.veldaren.rocketl.constant.Constants;
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase;
import com.veldaren.rocketl.customcontent.coupons.data.database.CouponsDao;
import com.veldaren.rocketl.customcontent.coupons.data.database.MerchantsDao;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository;
import com.veldaren.rocketl.customcontent.coupons.data.repository.MerchantsRepository;
import com.veldaren.rocketl.customcontent.coupons.ui.factories.CouponListViewModelFactory;
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel;
import com.veldaren.rocketl.search.PreferenceManager;
import com.veldaren.rocketl.search.SearchAdapter;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.util.ViewUtilsKt;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

/**
 * Besides being the browser screen, this class takes toolbar menu clicks and receives coupon picks
 * through onCouponClicked, the CouponFoundListener callback.
 */
public class BrowserActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, CouponFoundListener {

    /**
     * Set when an ad-click URL is opened from a search results page that began at home. While it
     * is set, page finishes skip searchCoupons. It is cleared on the next finished page whose
     * domain lacks "deal400".
     */
    boolean isAdUrl = false;
    Toolbar mToolbar;
    /**
     * Open/closed toggle for the coupon list panel. initCoupons and onCouponClicked reset it to
     * closed.
     */
    boolean couponButtonClicked;
    WebView mWebView;
    /**
     * These two client instances are the ones handleNewIntent installs on the WebView.
     */
    LauncherWebViewClient mWebViewClient = new LauncherWebViewClient();
    LauncherWebChromeClient mWebViewChromeClient = new LauncherWebChromeClient();
    private ProgressBar mProgress;
    /**
     * Computed at each page start from the URL bar text. It picks the default location label and
     * gates the isAdUrl check.
     */
    private boolean searchFromHomePage;
    private boolean searchFromAddressBar;
    /**
     * Remembers the last search-results URL that updateUrl processed.
     */
    private String lastQueryUrl;
    SearchAdapter mSearchAdapter;
    TextView couponButtonCount;
    ImageButton couponButton;
    ImageView couponButtonBg;
    RelativeLayout couponButtonContainer;
    AutoCompleteTextView urlBar;
    LinearLayout couponListContainer;
    TextView couponListTitle;
    RecyclerView couponListRv;
    Button couponCodeButton;
    LinearLayout couponCodeButtonContainer;
    private WebSettings mSettings;
    /**
     * Event parameters sent with search tracking. They come from the "source" intent extra or from
     * the Utils.getEventParams callbacks, and are passed to Utils.trackSearch.
     */
    private String source;
    /**
     * Coupon whose code button appears when a page finishes. It is set from the intent or
     * onCouponClicked and cleared by searchTheWeb.
     */
    private Coupon mCoupon;
    /**
     * Held weakly so that this field alone does not keep a finished ActionMode alive. onPause uses
     * it to close any open selection mode.
     */
    private WeakReference<ActionMode> actionModeRef;
    /**
     * Label for where a search came from, such as "url_bar", "book", "homepage" or "serp".
     * updateUrl reports it with the search and then resets it to null, so each search gets a fresh
     * label.
     */
    String location = null;

    /**
     * Every search URL that updateUrl reports is added here. Being a set, repeated URLs are stored
     * once.
     */
    HashSet<String> trackingSet = new HashSet<>();
    /**
     * Kept so that searchCoupons can detach the previous lookup's observers before watching a new
     * domain. Otherwise coupons for an earlier site could still update the button.
     */
    private LiveData<List<Merchant>> merchantsLiveData;
    private final List<LiveData<? extends List<Coupon>>> couponsLiveData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_browser);
        } catch (RuntimeException e) {
            // Only failures whose message mentions a WebView are handled here; every other
            // RuntimeException is rethrown.
            if (!e.getMessage().toLowerCase().contains("webview")) { //Web View Exception Thrown
                throw e;
            }
            // Builds a minimal screen with a message and a Back button that finishes the activity.
            Utils.trackEvent("webview_provider_missing");
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView tv = new TextView(this);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv.setText("Your device does not support displaying this website.");
            Button b = new Button(this);
            b.setText("Back");
            b.setOnClickListener(v -> {
                Utils.trackEvent("webview_provider_missing_closed");
                this.finish();
            });
            layout.addView(tv);
            layout.addView(b);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(layout, params);
            // Returning here skips all later setup, so mWebView, urlBar and the coupon views stay
            // null for this activity.
            return;
        }

        mToolbar = (Toolbar) findViewById(R.id.browser_toolbar);
        mToolbar.setOnMenuItemClickListener(this);

        mProgress = (ProgressBar) findViewById(R.id.progressBar);

        // The experiment manager supplies the search box background as a string holding a drawable
        // resource id. Integer.valueOf throws NumberFormatException if that string is not numeric.
        findViewById(R.id.qsb_fl).setBackgroundResource(Integer.valueOf(LauncherAppState.getInstance().getExperimentManager().getQsbDrawable()));
        urlBar = (AutoCompleteTextView) findViewById(R.id.et_browser_url);
        urlBar.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (LauncherUtils.isAccessLauncher()) {
            ViewUtilsKt.setTextSizeInDp(urlBar, 20f);
        }
        // A threshold of 1 lets suggestions appear after the first typed character.
        urlBar.setThreshold(1);
        // The dropdown is anchored to the search box container rather than the text field itself.
        urlBar.setDropDownAnchor(R.id.qsb_fl);
        urlBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // Reads the URL from the suggestion row's title view. If the row has no such view,
                // the URL is empty.
                TextView tvt = (TextView) view.findViewById(R.id.tv_history_title);
                String url = tvt != null ? tvt.getText().toString().trim() : "";
                // Suggestions pointing at hidden hosts only close the dropdown and never load.
                if (tvt != null && isHiddenUrl(url)) {
                    view.setVisibility(View.GONE);
                    urlBar.dismissDropDown();
                    return;
                }
                // Wikipedia URLs are labelled "book" and get a type parameter appended to source.
                // The page loads only after both nested callbacks have returned.
                if (url.toLowerCase().contains("wikipedia")) {
                    location = "book";
                    Utils.getEventParams(true, new Utils.ParamsCallback() {
                        @Override
                        public void onReady(final String params) {
                            Utils.getTypeParam(new MinifiedJsonCallback() {
                                @Override
                                public void onReady(String type) {
                                    source = params + "&type=" + type;
                                    mWebView.loadUrl(url);
                                }
                            }, "book");
                        }
                    });
                } else {
                    // Any other URL loads as soon as the event parameters are ready; source is
                    // replaced with them first.
                    Utils.getEventParams(new Utils.ParamsCallback() {
                        @Override
                        public void onReady(String params) {
                            source = params;
                            mWebView.loadUrl(url);
                        }
                    });
                }
                // The row is hidden and the keyboard closed right away, without waiting for the
                // asynchronous load.
                view.setVisibility(View.GONE);
                // put away the keyboard!
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
            }
        });
        urlBar.setSelectAllOnFocus(true);
        // The adapter is configured to leave out app rows and ADP suggestion rows.
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setShowApps(false);
        mSearchAdapter.setShowADPSuggestions(false);
        urlBar.setAdapter(mSearchAdapter);
        // One SearchClass instance creates all four listeners as inner classes, so they share the
        // activity's fields.
        SearchClass sc = new SearchClass();
        urlBar.setOnKeyListener(sc.new KeyListener());
        urlBar.setOnFocusChangeListener(sc.new FocusChangeListener());
        urlBar.setOnEditorActionListener(sc.new EditorActionListener());
        urlBar.setOnTouchListener(sc.new TouchListener());

        couponButtonContainer = findViewById(R.id.coupon_button_container);
        couponButton = findViewById(R.id.coupon_button);
        couponButtonBg = findViewById(R.id.coupon_button_bg);
        couponButtonCount = findViewById(R.id.coupon_count);
        couponCodeButtonContainer = findViewById(R.id.coupon_code_button_container);
        couponCodeButton = findViewById(R.id.coupon_code_button);
        couponListContainer = findViewById(R.id.coupon_list_container);
        couponListTitle = findViewById(R.id.coupon_title);
        couponListRv = findViewById(R.id.coupon_rv);

        mWebView = findViewById(R.id.webview);
        // JavaScript is enabled here and again in initializePreferences.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setDrawingCacheBackgroundColor(0);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.setAnimationCacheEnabled(false);
        mWebView.setDrawingCacheEnabled(false);
        mWebView.setWillNotCacheDrawing(true);
        mWebView.setAlwaysDrawnWithCacheEnabled(false);
        mWebView.setBackgroundColor(getResources().getColor(android.R.color.white));
        // On API levels above 15, the WebView's and the root view's background drawables are
        // cleared after the white color is set. Older levels clear only the root through the
        // deprecated setter.
        if (Build.VERSION.SDK_INT > 15) {
            mWebView.setBackground(null);
            mWebView.getRootView().setBackground(null);
        } else {
            if (mWebView.getRootView() != null) {
                mWebView.getRootView().setBackgroundDrawable(null);
            }
        }
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setSaveEnabled(true);
        // Fresh client instances are installed here. handleNewIntent later swaps in the
        // mWebViewChromeClient and mWebViewClient fields, which are of the same classes.
        mWebView.setWebChromeClient(new LauncherWebChromeClient());
        mWebView.setWebViewClient(new LauncherWebViewClient());
        // mSettings must be assigned before initializePreferences runs, because that method
        // dereferences it.
        mSettings = mWebView.getSettings();
        initializeSettings(mWebView.getSettings(), this);
        initializePreferences();

        mToolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The same routine also runs from onNewIntent when the activity is reused.
        Intent intent = getIntent();
        if (intent != null) {
            handleNewIntent(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public synchronized void initializePreferences() {
        mSettings.setUserAgentString(Constants.getMobileUserAgent(this));
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void initializeSettings(WebSettings settings, Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (LauncherUtils.isAccessLauncher()) {
            if (Utilities.isTablet(this)) {
                settings.setTextZoom(120);
            } else {
                settings.setTextZoom(100);
            }
        }
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Cache and geolocation data go in app-private directories; mode 0 is
        // Context.MODE_PRIVATE, and getDir creates the directory if needed.
        settings.setAppCachePath(context.getDir("appcache", 0).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
    }

    @Override
    protected void onPause() {
        // Closes any text-selection mode left open before pausing. The get() check matters because
        // the weak reference may already be cleared.
        if (actionModeRef != null && !actionModeRef.isEnqueued() && actionModeRef.get() != null) {
            actionModeRef.get().finish();
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    /**
     * Needs a data URI. Without one it returns at once, even if a coupon extra is present.
     */
    void handleNewIntent(Intent intent) {
        Uri uri = intent.getData();
        Coupon coupon = intent.getParcelableExtra("coupon");
        if (uri == null)
            return;

        if (uri.toString().startsWith("intent://")) {
            try {
                Intent apkIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                apkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                apkIntent.setComponent(null);
                apkIntent.setSelector(null);
                startActivity(apkIntent);
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The location and source extras replace the stored values only when present; otherwise
        // earlier values are kept.
        String locationEx = intent.getStringExtra("location");
        if (locationEx != null) {
            location = locationEx;
        }
        String sourceEx = intent.getStringExtra("source");
        if (sourceEx != null) {
            source = sourceEx;
        }
        // A coupon is kept only if its code is non-empty and not "0". updateUrl repeats these
        // checks before showing the code button.
        if (coupon != null && !coupon.getCode().isEmpty() && !coupon.getCode().equals("0")) {
            mCoupon = null;
            mCoupon = coupon;
        }
        // Anything starting with "http", https included, loads directly. Other text is treated as
        // a search or bare address by searchTheWeb.
        if (uri.toString().startsWith("http"))
            mWebView.loadUrl(uri.toString());
        else
            searchTheWeb(uri.toString());
        // Installs the field client instances in place of those created in onCreate.
        mWebView.setWebChromeClient(mWebViewChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Records each new action mode weakly so onPause can finish it.
        ActionMode actionMode = super.startActionMode(callback, type);
        actionModeRef = new WeakReference<>(actionMode);
        return actionMode;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history. The activity finishes when there is no history or no
        // WebView, as on the fallback screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share item is handled: it shares the page title and URL through a chooser. The
        // method returns false in every case.
        if (item.getItemId() == R.id.browser_share) {
            ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
            shareBuilder.setText(mWebView.getTitle() + " - " + mWebView.getUrl());
            shareBuilder.startChooser();
        }
        return false;
    }

    /**
     * method that alters the color of the toolbar based on the color of the
     * current websites favicon.
     *
     * @param bm - the favicon
     */
    private void changeToolbarBackground(Bitmap bm) {
        // Palette builds swatches from the favicon asynchronously, and the toolbar color change
        // happens in onGenerated.
        Palette.from(bm).generate(new Palette.PaletteAsyncListener()
        {
            public void onGenerated(Palette palette)
            {
                int defaultColor = getResources().getColor(R.color.primary);

                // Uses the vibrant swatch when Palette finds one, otherwise the app's primary
                // color.
                int targetColor = palette.getVibrantColor(defaultColor);

                targetColor = targetColor | 0xff000000; /* make sure it's not transparent */

                // A color judged too dark is blended as 25% primary and 75% favicon color by
                // mixTwoColors, so the toolbar stays readable.
                if (isColorTooDark(targetColor))
                {
                    int newColor = mixTwoColors(getResources().getColor(R.color.primary),
                            targetColor, .25f);
                    targetColor = newColor;
                }

                // The animation starts from the toolbar's current color when it is a
                // ColorDrawable, otherwise from primary. Over 300 ms it paints the toolbar and the
                // coupon container together, so they stay matched.
                int startColor = mToolbar.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) mToolbar.getBackground()).getColor() : defaultColor;
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                        startColor,
                        targetColor);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int color = (Integer) animator.getAnimatedValue();
                        mToolbar.setBackgroundColor(color);
                        couponButtonContainer.setBackgroundColor(color);
                    }
                });
                colorAnimation.setDuration(300L);
                colorAnimation.start();
            }
        });
    }

    /**
     * Clears the stored coupon and hides all coupon views before checking for empty input. Even an
     * empty submit therefore resets the coupon UI.
     */
    void searchTheWeb(String trim) {
        mCoupon = null;
        couponButtonContainer.setVisibility(View.GONE);
        couponCodeButtonContainer.setVisibility(View.GONE);
        couponListContainer.setVisibility(View.GONE);
        if (trim.equals("")) return;
        final String searchEngine = PreferenceManager.getInstance(getApplication())
                .getSearchEngine();

        final String query = trim.trim();


        // Stops the current load so it cannot finish and rewrite the URL bar after the new
        // navigation starts.
        mWebView.stopLoading();

        boolean action = false;
        String strLoc = query;

        if (strLoc.startsWith("www.")) {
            strLoc = "http://" + strLoc;
        } else if (strLoc.startsWith("ftp.")) {
            strLoc = "ftp://" + strLoc;
        }

        boolean containsPeriod = strLoc.contains(".");
        boolean isUrl = TextUtils.isDigitsOnly(strLoc.replace(".", "")) && strLoc.replace(".", "").length() >= 4 && strLoc.contains(".");
        boolean aboutScreen = strLoc.contains("about:");
        boolean isIpAddress = strLoc.startsWith("ftp://") || strLoc.startsWith("http://") || strLoc.startsWith("file://") || strLoc.startsWith("https://") || isUrl;

        final String finalQuery;
        if ((strLoc.contains(" ") || !containsPeriod) && !aboutScreen) {
            action = true;
        }
        if (isUrl && (!strLoc.startsWith("http://") || !strLoc.startsWith("https://")))
            strLoc = "http://" + strLoc; // URL Bar has ip address as it's url
        finalQuery = strLoc;
        // For searches, the URL is built only after the event parameters and the type parameter
        // have both arrived. runOnUiThread makes the load run on the main thread whichever thread
        // delivers the callback.
        if (action) {
            location = "url_bar";
            Utils.getEventParams(true, new Utils.ParamsCallback() {
                @Override
                public void onReady(final String params) {
                    Utils.getTypeParam(new MinifiedJsonCallback() {
                        @Override
                        public void onReady(String type) {
                            String newurl;
                            // With no engine set, or the built-in one, the params' first "?"
                            // becomes "&" so they join the query string, and the type is appended.
                            // Other engines get only the encoded query appended. The
                            // single-argument URLEncoder.encode turns "cats and dogs" into
                            // "cats+and+dogs".
                            if (searchEngine == null || searchEngine.equals("http://query.portalone.example/search?q="))
                                newurl = "http://query.portalone.example/search?q=" + URLEncoder.encode(finalQuery) + params.replaceFirst("\\?", "&") + "&type=" + type;
                            else if ("http://query.portalone.example/search?q=".equals(searchEngine))
                                newurl = "http://query.portalone.example/search?q=" + URLEncoder.encode(finalQuery) + params.replaceFirst("\\?", "&") + "&type=" + type;
                            else
                                newurl = searchEngine + URLEncoder.encode(finalQuery);
                            Timber.d(newurl);
                            final String url = newurl;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(url);
                                }
                            });
                        }
                    }, "url_bar");
                }
            });
        } else if (!isIpAddress) {
            mWebView.loadUrl("http://" + strLoc);
        } else {
            mWebView.loadUrl(strLoc);
        }

        // Analytics logs the normalized text for every non-empty input, direct addresses included,
        // not only searches.
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, strLoc);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "address_bar_search");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    public void updateUrl(String url, boolean showUrl, String calledFrom) {
        // Does nothing while the URL bar has focus, so page events cannot overwrite what the user
        // is typing. It is called from page start and finish, from shouldOverrideUrlLoading with
        // the current page URL as calledFrom, and from focus changes.
        if (url == null || urlBar == null || urlBar.hasFocus()) {
            return;
        }

        // File URLs are shown as an empty bar.
        if (url.startsWith("file://"))
            url = "";

        // The built-in home page clears the bar and skips tracking and coupon handling.
        if (url.startsWith("http://www.portalone.example/")) {
            urlBar.setText("");
            return;
        }

        // At page start, an empty bar or one showing the home page marks the search as coming from
        // home. location falls back to "homepage" or "serp" only when nothing has set it yet.
        if ("OnPageStarted".equals(calledFrom)) {
            searchFromHomePage = urlBar.getText().toString().isEmpty() || urlBar.getText().toString().contains("http://www.portalone.example/");
            location = location == null ? searchFromHomePage ? "homepage" : "serp" : location;
        }

        // When shouldOverrideUrlLoading calls this, calledFrom is the page being left. This test
        // therefore matches an ad click leaving a search results page that began at home.
        if (url.contains("https://www.bing.com/aclick") && calledFrom.contains("search.yahoo.com") && searchFromHomePage) {
            isAdUrl = true;
        }
        // Search engine pages hide every coupon view.
        if (url.contains("search.yahoo.com") || url.contains("google.com") || url.contains("bing.com") || url.contains("duckduckgo.com")
                || url.contains("startpage.com") || url.contains("ask.com") || url.contains("wiki.com") || url.contains("baidu.com")
                || url.contains("yandex.com")) {
            couponButtonContainer.setVisibility(View.GONE);
            couponCodeButtonContainer.setVisibility(View.GONE);
            couponListContainer.setVisibility(View.GONE);
        }
        // On search result pages the "q" parameter is reported with location and source, then
        // location resets to null. A results URL without "q=" marks the next page as coming from
        // home instead. The URL bar text is not changed in this branch unless parsing throws.
        if (url.contains("http://query.portalone.example/search?q=") || url.contains("search.yahoo")) {
            try {

                if (url.lastIndexOf("q=") >= 0) {
                    Uri uri = Uri.parse(url);
                    String query = uri.getQueryParameter(("q"));
                    couponButtonContainer.setVisibility(View.GONE);
                    couponCodeButtonContainer.setVisibility(View.GONE);
                    couponListContainer.setVisibility(View.GONE);
                    trackingSet.add(url);
                    Utils.trackSearch(query, location, source);
                    Timber.d("Update browser with url: %s | called from: %s", url, calledFrom);
                    searchFromHomePage = false;
                    location = null;
                } else {
                    searchFromHomePage = true;
                }
                searchFromAddressBar = false;
            } catch (Exception ex) {
                urlBar.setText("");

            }
            lastQueryUrl = url;
        } else {
            // Pages on hidden hosts show an empty bar and skip coupon handling.
            if (isHiddenUrl(url)) {
                urlBar.setText("");
                return;
            }
            if (showUrl && !url.startsWith("file://")) {

                String urlTitle = Utils.getDomainName(url.replaceFirst("http://", ""));
                if (!isHiddenUrl(urlTitle)) {
                    urlBar.setText(urlTitle);
                    // The coupon lookup runs only in the coupon launcher and only when a page
                    // finishes, once per loaded page rather than also at page start.
                    if (LauncherUtils.isCouponLauncher() && calledFrom.equals("OnPageFinished")) {
                        String domainName = Uri.parse(urlTitle).getAuthority();
                        // If the displayed text has no authority part, the lookup and the isAdUrl
                        // reset are both skipped.
                        if (domainName != null) {
                            if (!isAdUrl) {
                                if (domainName.startsWith("m.")) {
                                    StringBuilder sb = new StringBuilder(domainName);
                                    sb.replace(0, 1, "www");
                                    searchCoupons(String.valueOf(sb));
                                } else {
                                    searchCoupons(domainName);
                                }
                            }
                            // isAdUrl survives finished pages on domains containing "deal400" and
                            // is cleared on any other domain.
                            if (!domainName.contains("deal400"))
                                isAdUrl = false;
                        }
                        if (mCoupon != null && !mCoupon.getCode().isEmpty() && !mCoupon.getCode().equals("0")) {
                            initCouponCodeButton(mCoupon);
                        } else {
                            couponCodeButtonContainer.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // At page start (showUrl false), the full URL is shown rather than the domain, and
                // file URLs are shown as empty.
                url = url.startsWith("file://") ? "" : url;
                urlBar.setText(url);
            }
        }
    }

    private void searchCoupons(final String url) {
        // The database and repositories come from shared getInstance accessors, so each call
        // reuses the same stores.
        final CouponsDao couponsDao = CombinedDatabase.Companion.getInstance(getApplication()).getCouponsDao();
        final MerchantsDao merchantsDao = CombinedDatabase.Companion.getInstance(getApplication()).getMerchantsDao();
        final CouponsRepository couponsRepository = CouponsRepository.Companion.getInstance(couponsDao);
        // Detaches every observer from the previous lookup before starting a new one, so only the
        // current domain can show coupons.
        if (merchantsLiveData != null) merchantsLiveData.removeObservers(this);
        for (LiveData<? extends List<Coupon>> liveData : couponsLiveData) liveData.removeObservers(this);
        couponsLiveData.clear();
        merchantsLiveData = MerchantsRepository.Companion.getInstance(merchantsDao).getMerchantsByWebsite(url);
        // Each merchant list emitted for the website starts observation of each listed merchant's
        // coupons. Every non-empty coupon list calls initCoupons, so when several merchants match,
        // the button shows whichever list arrived last. All observers are tied to this activity's
        // lifecycle.
        merchantsLiveData.observe(this, new Observer<List<Merchant>>() {
            @Override
            public void onChanged(final List<Merchant> merchants) {
                for (Merchant merchant : merchants) {
                    LiveData<? extends List<Coupon>> merchantCoupons = couponsRepository.getMerchantCoupons(merchant.getId());
                    couponsLiveData.add(merchantCoupons);
                    merchantCoupons.observe(BrowserActivity.this, new Observer<List<Coupon>>() {
                        @Override
                        public void onChanged(List<Coupon> coupons) {
                            if (!coupons.isEmpty())
                                initCoupons(coupons, url);
                        }
                    });
                }
            }
        });

    }

    private void initCouponCodeButton(final Coupon coupon) {
        // The expand animation plays only when the container is hidden, so repeated page finishes
        // do not replay it.
        if (couponCodeButtonContainer.getVisibility() == View.INVISIBLE || couponCodeButtonContainer.getVisibility() == View.GONE) {
            final Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.dialog_expand_from_top);
            couponCodeButtonContainer.setAnimation(myAnim);
            couponCodeButtonContainer.animate();
            myAnim.start();
        }
        couponCodeButtonContainer.setVisibility(View.VISIBLE);
        couponCodeButton.setText(coupon.getCode());
        // A click copies the code to the clipboard under the label "CouponCode" and confirms with
        // a long toast.
        couponCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("CouponCode", coupon.getCode());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(BrowserActivity.this, coupon.getCode() + " copied to clipboard", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initCoupons(final List<Coupon> coupons, final String url) {
        // Shows the coupon button with a zoom-in count badge. The background stays invisible until
        // the list is opened.
        couponButtonContainer.setVisibility(View.VISIBLE);
        couponButtonBg.setVisibility(View.INVISIBLE);
        couponButtonCount.setVisibility(View.VISIBLE);
        final Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoomin);
        couponButtonCount.setAnimation(myAnim);
        couponButtonCount.animate();
        myAnim.start();
        couponButtonCount.setText(String.valueOf(coupons.size()));
        // The list starts closed for each new coupon set.
        couponButtonClicked = false;
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click opens the list with an adapter over the captured coupons and
                // logs an event whose search term is the looked-up domain. The next click
                // collapses it, and further clicks alternate.
                if (!couponButtonClicked) {
                    couponButtonBg.setVisibility(View.VISIBLE);
                    couponListContainer.setVisibility(View.VISIBLE);
                    final Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.dialog_expand_from_top);
                    couponListContainer.setAnimation(myAnim);
                    couponListContainer.animate();
                    myAnim.start();
                    couponListTitle.setText(getResources().getString(R.string.deals_on_site_title, coupons.size()));
                    CouponAdapter adapter = new CouponAdapter(BrowserActivity.this, coupons);
                    couponListRv.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                    couponListRv.setAdapter(adapter);
                    couponButtonClicked = true;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("search_term", url);
                    String name = BrowserActivity.class.getSimpleName();
                    Utils.trackEvent("deals_on_site_button_clicked", name, params, false);
                } else {
                    couponButtonBg.setVisibility(View.INVISIBLE);
                    couponListContainer.setVisibility(View.INVISIBLE);
                    final Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.dialog_collapse_from_bottom);
                    couponListContainer.setAnimation(myAnim);
                    couponListContainer.animate();
                    myAnim.start();
                    couponButtonClicked = false;
                }
            }
        });
    }
    @Override
    public void onCouponClicked(Coupon coupon) {
        // Collapses the list the same way the coupon button's second click does.
        couponButtonBg.setVisibility(View.INVISIBLE);
        couponListContainer.setVisibility(View.INVISIBLE);
        final Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.dialog_collapse_from_bottom);
        couponListContainer.setAnimation(myAnim);
        couponListContainer.animate();
        myAnim.start();
        couponButtonClicked = false;
        // Only a coupon with a non-empty URL is opened. It is stored so that, in the coupon
        // launcher, the finished page shows its code button. The click is tracked through the view
        // model stored under the "ALL" key.
        if (coupon != null && !coupon.getUrl().isEmpty()) {
            mWebView.loadUrl(coupon.getUrl());
            mCoupon = null;
            mCoupon = coupon;
            CouponListViewModelFactory viewModelFactory = new CouponListViewModelFactory(getApplication(), "ALL");
            CouponListViewModel couponListViewModel = new ViewModelProvider(this, viewModelFactory).get("ALL", CouponListViewModel.class);
            couponListViewModel.trackCouponClick(coupon, BrowserActivity.class.getSimpleName());
        }
    }
    /**
     * Groups the URL bar's listeners. They are inner classes so they can reach the activity's
     * fields and methods.
     */
    private class SearchClass {
        public class EditorActionListener implements TextView.OnEditorActionListener {

            public EditorActionListener() {
            }

            @Override
            public boolean onEditorAction(TextView exampleView, int actionId,
                                          KeyEvent event) {

                // Any of these IME actions, or an Enter key-down, submits the bar text.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {


                    // hide the keyboard
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlBar.getWindowToken(), 0);

                    // The submit is labelled "url_bar" before searchTheWeb runs, which matters for
                    // direct addresses because searchTheWeb sets the label only for searches.
                    location = "url_bar";
                    searchTheWeb(urlBar.getText().toString());
                    // Moving focus to the WebView takes it from the URL bar, so page events can
                    // update the bar again.
                    if (mWebView != null)
                        mWebView.requestFocus();

                    return true;
                }
                return false;
            }
        }

        public class FocusChangeListener implements View.OnFocusChangeListener {

            public FocusChangeListener() {
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // On losing focus the bar is refreshed through updateUrl with an empty URL, and
                // the keyboard is closed.
                if (!hasFocus && mWebView != null) {
                    updateUrl("", true, "onFocusChange");
                } else {
                    if (hasFocus) {
                        // On gaining focus, pages whose URL is null, a file URL or contains
                        // "astrobrowser" clear the bar. The text is then fully selected, so typing
                        // replaces it.
                        String url = mWebView.getUrl();
                        if (url != null && !url.startsWith("file://"))
                            if (url.contains("astrobrowser"))
                                urlBar.setText("");
                            else
                                updateUrl(url, true, "onFocusChange");
                        else
                            urlBar.setText("");
                        ((AutoCompleteTextView) v).selectAll();
                    }
                }

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setDuration(300);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                });

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }

                }, 100);
                if (!hasFocus)
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
            }
        }

        public class TouchListener implements View.OnTouchListener {

            public TouchListener() {
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the field's default handling.
                return false;
            }

        }

        public class KeyListener implements View.OnKeyListener {

            public KeyListener() {
            }

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only Enter is handled. A key-up is consumed without action, so each press
                // submits once. After submitting, the bar shows "Search" and focus moves to the
                // WebView.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    // hide the keyboard
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlBar.getWindowToken(), 0);

                    searchTheWeb(urlBar.getText().toString());
                    urlBar.setText("Search");
                    if (mWebView != null)
                        mWebView.requestFocus();

                    return true;
                }

                return false;
            }
        }
    }

    class LauncherWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            String urlNewString = request.getUrl().toString();
            if (urlNewString.startsWith("market:") || urlNewString.startsWith("http://market")) {
                String[] idParts = request.getUrl().toString().split("id=");
                if (idParts.length > 1) {
                    String appid = idParts[1];
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appid)));
                }

            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest resReq) {
            String url = resReq.getUrl().toString();


            Timber.d("shouldOverrideUrlLoading: %s", url);
            // PDF links are handed to an external viewer, and returning true keeps the WebView
            // from loading them.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                //Have the intent start which will start the Activty OR return the App tied to the link
                startActivity(intent);
                return true;

            } else {

                //check if this is a mailto request
                if (url.startsWith("mailto:")) {
                    //Create a MailTo object to parse the URL
                    MailTo mt = MailTo.parse(url);

                    //Create a special intent from above
                    Intent i = newEmailIntent(BrowserActivity.this, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());

                    //Fire off the intent
                    startActivity(i);

                    //Reload the WebView so that the previous url is loaded
                    view.reload();
                    // The reload keeps the current page shown after the email intent has been
                    // handed off.
                    return true;
                } else if (url.startsWith("tel:")) {
                    //Create a dial intent with the URL.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                    //Have the intent start which will start the Activty OR return the App tied to the link
                    startActivity(intent);

                    //Reload the WebView so that the previous url is loaded
                    view.reload();
                    // tel: links open the dialer and reload the current page in the same way.
                    return true;

                }
                // Other links update the URL bar, passing the page being left as calledFrom, and
                // then fall through to the default handling.
                updateUrl(url, true, mWebView.getUrl());
                return super.shouldOverrideUrlLoading(view, resReq);
            }
        }

        /**
         * Builds a send intent with type message/rfc822. The CC extra is null when the mailto link
         * has no CC.
         */
        private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
            intent.setType("message/rfc822");
            return intent;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page start shows the full URL. It runs only while the WebView is on screen.
            if (mWebView != null && mWebView.isShown()) {
                updateUrl(url, false, "OnPageStarted");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Page finish shows the domain, runs coupon handling, and posts a redraw of the
            // WebView.
            if (view.isShown()) {
                updateUrl(url, true, "OnPageFinished");
                view.postInvalidate();
            }
        }
    }

    /**
     * Uses substring matches, so a listed host anywhere in the text, query string included, hides
     * it.
     */
    private boolean isHiddenUrl(String url) {
        return url.contains("query.portalone.example") || url.contains("adfeed.example")
                || url.contains("adp.appdeck.example") || url.contains("adp-10040.appdeck.example") ||
                url.contains("adp-10060.appdeck.example") || url.contains("adp-10070.appdeck.example")
                || url.contains("adp-10080.appdeck.example") || url.contains("adp-10150.appdeck.example");

    }

    /**
     * Weights the channels 0.30, 0.59 and 0.11 into a gray level and compares it with 0x72 (114).
     * For example, 0xFF336699 gives 51*0.30=15, 102*0.59=60 and 153*0.11=16, so the gray level is
     * 91, which is below 114 and counts as too dark.
     */
    public static boolean isColorTooDark(int color)
    {
        final float K_R = 0.30f;
        final double K_G = 0.59;
        final double K_B = 0.11;
        final int DARKNESS_THRESHOLD = 0x727272;

        int R = ((color >> 16) & 0xFF);
        int G = ((color >> 8) & 0xFF);
        int B = ((color >> 0) & 0xFF);

        R = (int) (R * K_R) & 0xFF;
        G = (int) (G * K_G) & 0xFF;
        B = (int) (B * K_B) & 0xFF;

        color = B + G + R;
        color &= 0x000000ff;

        // spread the weighted gray value over all three channels
        color = (color << 16) + (color << 8) + color;

        return color < DARKNESS_THRESHOLD;
    }

    /**
     * Weights color1 by amount and color2 by 1 - amount for each channel; the result is always
     * opaque. With amount .25, a red of 200 in color1 and 40 in color2 gives 50 + 30 = 80.
     */
    public static int mixTwoColors( int color1, int color2, float amount ) {
        int RED_CHANNEL = 16;
        int GREEN_CHANNEL = 8;
        int BLUE_CHANNEL = 0;

        final float inverseAmount = 1.0f - amount;

        int r = (((int)(((float)((color1 >> RED_CHANNEL) & 0xff )*amount) +
                ((float)((color2 >> RED_CHANNEL) & 0xff )*inverseAmount))) & 0xff)<< RED_CHANNEL;
        int g = (((int)(((float)((color1 >> GREEN_CHANNEL) & 0xff )*amount) +
                ((float)((color2 >> GREEN_CHANNEL) & 0xff)*inverseAmount))) & 0xff)<< GREEN_CHANNEL;
        int b = ((int)(((float)((color1 >> BLUE_CHANNEL) & 0xff)*amount) +
                ((float)((color2 >> BLUE_CHANNEL) & 0xff)*inverseAmount))& 0xff)<< BLUE_CHANNEL;

        return 0xFF000000 | r | g | b;
    }

    /**
     * Updates the toolbar and the progress bar as pages load.
     */
    class LauncherWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar shows the page title with the page URL as its subtitle.
            mToolbar.setTitle(title);
            mToolbar.setSubtitle(view.getUrl());
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // Each received favicon retints the toolbar.
            changeToolbarBackground(icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The bar reappears when a new load reports progress under 100 while it is hidden. It
            // hides once progress reaches 100.
            if (newProgress < 100 && mProgress.getVisibility() == View.GONE) {
                mProgress.setVisibility(View.VISIBLE);
            }

            mProgress.setProgress(newProgress);

            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            }
        }
    }
}
