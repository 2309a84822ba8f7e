/*
 * Hosts an in-app web browser: a WebView under a toolbar whose address field doubles as a search
 * box with autocomplete suggestions. Incoming intents go through handleNewIntent and typed text
 * goes through the address-bar listeners, and both reach searchTheWeb. That method either loads
 * the text as an address or builds a search URL asynchronously from tracking parameters. The inner
 * WebView clients feed page starts, finishes and navigations into updateUrl, which rewrites the
 * address field and reports search-result pages through Utils.trackSearch. The location and source
 * fields carry state between these paths, and location is cleared once a search-result page has
 * been reported. The page favicon drives an animated toolbar colour picked with Palette and the
 * two static colour helpers.
 */
package com.veldaren.rocketl.browser;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobi.sportshub.R;
import com.zaldario.tracking.MinifiedJsonCallback;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.Utilities;
import com.veldaren.rocketl.constant.Constants;
import com.veldaren.rocketl.search.PreferenceManager;
import com.veldaren.rocketl.search.SearchAdapter;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.util.ViewUtilsKt;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashSet;

import timber.log.Timber;

public class AccessBrowserActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    WebView mWebView;
    Toolbar mToolbar;
    private ProgressBar mProgress;
    AutoCompleteTextView urlBar;
    SearchAdapter mSearchAdapter;
    /**
     * Client instances that handleNewIntent installs on the WebView, replacing the separate
     * instances set up in onCreate.
     */
    LauncherWebViewClient mWebViewClient = new LauncherWebViewClient();
    LauncherWebChromeClient mWebViewChromeClient = new LauncherWebChromeClient();
    private WebSettings mSettings;
    /**
     * Value of the "source" intent extra; it is kept across intents that lack the extra and is
     * passed to each search report.
     */
    private String source;
    /**
     * Where the current search came from: "url_bar" for typed searches, a value from the
     * "location" intent extra, or "homepage" / "serp" as derived in updateUrl on page start. It is
     * reset to null after a search-result page is reported, so the next page start derives it
     * again.
     */
    String location = null;
    /**
     * Most recent search-result URL seen by updateUrl.
     */
    private String lastQueryUrl;
    private boolean searchFromHomePage;
    private boolean searchFromAddressBar;

    /**
     * Collects each search-result URL that updateUrl has reported through Utils.trackSearch.
     */
    HashSet<String> trackingSet = new HashSet<>();

    /**
     * Weak so that a finished selection ActionMode is not kept alive by the activity; onPause uses
     * it to close any mode still showing.
     */
    private WeakReference<ActionMode> actionModeRef;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        mToolbar = findViewById(R.id.browser_toolbar);
        mToolbar.setOnMenuItemClickListener(this);
        mProgress = findViewById(R.id.progressBar);

        // The search-box container's background comes from the experiment manager, so its look can
        // vary per experiment rather than being fixed in the layout.
        findViewById(R.id.qsb_fl).setBackgroundResource(Integer.valueOf(LauncherAppState.getInstance().getExperimentManager().getQsbDrawable()));




        urlBar = findViewById(R.id.et_browser_url);

        urlBar.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        ViewUtilsKt.setTextSizeInDp(urlBar, 20);


        // With a threshold of 1, suggestions appear after the first typed character, and the
        // drop-down is anchored to the container instead of the text field.
        urlBar.setThreshold(1);
        urlBar.setDropDownAnchor(R.id.qsb_fl);
        urlBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Feeds the picked suggestion text back into the adapter as its new query.
                mSearchAdapter.setQuery(adapterView.getItemAtPosition(i).toString());
            }
        });
        // Selecting everything on focus lets the first keystroke replace the shown address.
        urlBar.setSelectAllOnFocus(true);

        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setShowApps(false);
        mSearchAdapter.setShowADPSuggestions(false);

        urlBar.setAdapter(mSearchAdapter);
        SearchClass sc = new SearchClass();
        // The listener types are inner classes of SearchClass, so each needs the sc instance to be
        // created.
        urlBar.setOnKeyListener(sc.new KeyListener());
        urlBar.setOnFocusChangeListener(sc.new FocusChangeListener());
        urlBar.setOnEditorActionListener(sc.new EditorActionListener());
        urlBar.setOnTouchListener(sc.new TouchListener());

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setDrawingCacheBackgroundColor(0x00000000);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.setAnimationCacheEnabled(false);
        mWebView.setDrawingCacheEnabled(false);
        mWebView.setWillNotCacheDrawing(true);
        mWebView.setAlwaysDrawnWithCacheEnabled(false);


        mWebView.setBackgroundColor(getResources().getColor(android.R.color.white));

        // View.setBackground exists from API 16 on; older releases only offer the deprecated
        // setBackgroundDrawable, used in the else branch.
        if (Build.VERSION.SDK_INT > 15) {
            mWebView.setBackground(null);
            mWebView.getRootView().setBackground(null);
        } else if (mWebView.getRootView() != null) {
            mWebView.getRootView().setBackgroundDrawable(null);
        }


        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setSaveEnabled(true);
        // These fresh client instances serve until handleNewIntent swaps in the field instances
        // after its first load.
        mWebView.setWebChromeClient(new LauncherWebChromeClient());
        mWebView.setWebViewClient(new LauncherWebViewClient());
        mSettings = mWebView.getSettings();
        initializeSettings(mWebView.getSettings(), this);
        initializePreferences();

        mToolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // A launch intent without data leaves the browser on a blank page, because handleNewIntent
        // returns early when getData is null.
        final Intent intent = getIntent();
        if (intent != null) {
            handleNewIntent(intent);
        }
    }

    /**
     * Applies the mobile user-agent string from Constants and re-enables JavaScript and
     * script-opened windows on the settings that onCreate stored in mSettings; mSettings must be
     * set before this is called.
     */
    public synchronized void initializePreferences() {
        mSettings.setUserAgentString(Constants.getMobileUserAgent(this));
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }



    /**
     * Configures the WebView for general browsing: cookies, third-party cookies included; mixed
     * HTTP/HTTPS content in compatibility mode; DOM storage, database and app cache; pinch zoom
     * without on-screen buttons; and geolocation. Pages loaded from file URLs are kept from
     * reading other files or other origins.
     */
    public void initializeSettings(@NonNull final WebSettings settings,
                                   @NonNull final Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        if (Utilities.isTablet(this)) {
            // Tablets get 120% text zoom and phones the default 100%.
            settings.setTextZoom(120);
        } else {
            settings.setTextZoom(100);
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

        // Lets pages start audio or video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);


        // The app cache and geolocation data go in private directories under the app's data
        // folder, created by getDir if they do not exist.
        settings.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Closes any text-selection action bar that is still open before the activity pauses; the
        // checks skip the case where the mode has already been released.
        if (actionModeRef != null && !actionModeRef.isEnqueued() && actionModeRef.get() != null) {
            actionModeRef.get().finish();
        }
        super.onPause();
    }

    void handleNewIntent(Intent intent) {
        Uri intentUri = intent.getData();

        if (intentUri == null) return;

        //check if its an intent to be launched
        if (intentUri.toString().startsWith("intent://")) {
            try {
                // Intent.parseUri rebuilds the intent encoded in the URI. Adding BROWSABLE and
                // clearing the component and selector means it can only resolve by implicit
                // matching to activities that accept browser links, not to one named component.
                Intent mIntent = Intent.parseUri(intentUri.toString(), Intent.URI_INTENT_SCHEME);
                mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                mIntent.setComponent(null);
                mIntent.setSelector(null);
                startActivity(mIntent);
                finish();
                return;

            } catch (Exception e) {
                // If the URI does not parse, or no activity can handle it, the activity stays open
                // on whatever it was showing.
                e.printStackTrace();
                //error has occurred, intent could not be started
                return;
            }
        }


        // Extras override the stored values only when they are present, so a later intent without
        // them keeps the earlier location and source.
        String intentLocation = intent.getStringExtra("location");
        if (intentLocation != null)
            location = intentLocation;
        String intentSource = intent.getStringExtra("source");
        if (intentSource != null)
            source = intentSource;
        if (intentUri.toString().startsWith("http")) {
            mWebView.loadUrl(intentUri.toString());
        } else {
            searchTheWeb(intentUri.toString());
        }
        mWebView.setWebChromeClient(mWebViewChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode am = super.startActionMode(callback, type);
        // Records every action mode the window starts, so onPause can finish the latest one.
        actionModeRef = new WeakReference<>(am);
        return am;
    }

    @Override
    public void onBackPressed() {
        // Back walks through the WebView history first and closes the activity only when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.browser_share:
                ShareCompat.IntentBuilder sharePageIntentBuilder = ShareCompat.IntentBuilder.from(this);
                // Shares text in the form "Page title - page URL" through the system chooser.
                sharePageIntentBuilder.setText(mWebView.getTitle() + " - " + mWebView.getUrl());
                sharePageIntentBuilder.startChooser();
                break;
        }
        // Returns false for every item, including share.
        return false;
    }

    class LauncherWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith("market:") || url.startsWith("http://market")) {
                String[] pieces = request.getUrl().toString().split("id=");
                if (pieces.length > 1) {
                    String appId = pieces[1];
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            String url = request.getUrl().toString();
            Timber.d("shouldOverrideUrlLoading: %s", url);

            // PDF links go to an external viewer when one is installed, or else trigger a short
            // toast with 20dp text. Either way, returning true keeps the WebView from loading the
            // file.
            if (url.endsWith(".pdf")) {
                Intent showPdfIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                boolean hasIntentHandler = showPdfIntent.resolveActivity(getPackageManager()) != null;
                if (!hasIntentHandler) {
                    Toast handleIntentErrorToast = Toast.makeText(getBaseContext(),
                            R.string.access_handle_intent_error, Toast.LENGTH_SHORT);
                    TextView toastTextView = handleIntentErrorToast.getView().findViewById(android.R.id.message);
                    toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    handleIntentErrorToast.show();
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            if (url.startsWith("mailto:")) {
                // mailto and tel links are handed to an email app or the dialer. The page is then
                // reloaded, and returning true stops the WebView from navigating to the link
                // itself.
                MailTo mt = MailTo.parse(url);
                Intent i = newEmailIntent(AccessBrowserActivity.this, mt.getTo(), mt.getSubject(),
                        mt.getBody(), mt.getCc());
                startActivity(i);
                view.reload();
                return true;

            }

            if (url.startsWith("tel:")) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(callIntent);
                view.reload();
                return true;

            }

            // Ordinary links update the address bar in domain form before the WebView loads them.
            // The current page URL is passed as the "from" tag, which only appears in logs here.
            updateUrl(url, true, mWebView.getUrl());

            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Builds an ACTION_SEND email intent with a single recipient and a CC entry only when one
         * was parsed. The "message/rfc822" type steers the chooser toward email apps.
         */
        private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {


            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            email.putExtra(Intent.EXTRA_TEXT, body);
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
            email.setType("message/rfc822");

            return email;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebView != null && mWebView.isShown()) {
                // Passing false for canUseEllipsis shows the full URL while loading. The
                // "OnPageStarted" tag also makes updateUrl derive the search location.
                updateUrl(url, false, "OnPageStarted");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (view.isShown()) {

                // On finish the bar switches to the shorter domain form, and postInvalidate asks
                // for a redraw of the finished page.
                updateUrl(url, true, "OnPageFinished");
                view.postInvalidate();
            }
        }

    }

    class LauncherWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar shows the page title, with the current URL as its subtitle.
            mToolbar.setTitle(title);
            mToolbar.setSubtitle(view.getUrl());
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            changeToolbarBackground(icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar reappears whenever a load is under 100% and is hidden once it reaches
            // exactly 100.
            if (newProgress < 100 && mProgress.getVisibility() == ProgressBar.GONE) {
                mProgress.setVisibility(ProgressBar.VISIBLE);
            }

            mProgress.setProgress(newProgress);
            if (newProgress == 100) {
                mProgress.setVisibility(ProgressBar.GONE);
            }
        }


    }

    /**
     * Asks Palette to extract colours from the favicon asynchronously, then animates the toolbar
     * from its current colour to the chosen one over 300 ms.
     */
    private void changeToolbarBackground(final Bitmap icon) {
        Palette.from(icon).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int defaultColor = ContextCompat.getColor(AccessBrowserActivity.this.getBaseContext(),  R.color.primary);

                // Uses the icon's vibrant colour, or the app's primary colour if none is found.
                // OR-ing with 0xff000000 forces full opacity.
                int color = palette.getVibrantColor(defaultColor);
                color = 0xff000000 | color;
                // A colour judged too dark is mixed as 25% primary and 75% icon colour, which
                // lightens it toward the primary colour.
                if (AccessBrowserActivity.isColorTooDark(color)){
                    color = AccessBrowserActivity.mixTwoColors (ContextCompat.getColor(AccessBrowserActivity.this.getBaseContext(), R.color.primary), color, 0.25f);
                }

                // Starts from the toolbar's current colour when its background is a plain
                // ColorDrawable, or from the primary colour otherwise.
                int startColor = mToolbar.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) mToolbar.getBackground()).getColor() : defaultColor;
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                        startColor,
                        color);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int colorAtRuntime = (int) animator.getAnimatedValue();
                        mToolbar.setBackgroundColor(colorAtRuntime);
                    }
                });
                colorAnimation.setDuration(300);
                colorAnimation.start();

            }
        });
    }

    /**
     * Decides whether the typed text is an address or a search. Addresses load at once; searches
     * are loaded later, once the tracking parameters arrive. A Firebase search event is logged for
     * every non-empty input, carrying the text after the prefixes below have been added.
     */
    void searchTheWeb(final String query) {
        if (query.equals("")) {
            return;
        }
        final String searchEngine = PreferenceManager.getInstance(getApplication()).getSearchEngine();
        // generate the url either for direct access or for search
        String url = query.trim();
        mWebView.stopLoading();

        // find out if we need to use the search engine or we can open it
        // as URL directly
        //
        if (url.startsWith("www.")) {
            url = "http://" + url;
        } else if (url.startsWith("ftp.")) {
            url = "ftp://" + url;
        }
        // search for "." and "about:" to enable directly entering urls
        // for example, "about:config" for configuration
        boolean containsPeriod = url.contains(".");
        boolean isIPAddress = TextUtils.isDigitsOnly(url.replace(".", "")) && url.replace(".", "").length( ) >= 4 && url.contains(".");
        boolean aboutColon = url.contains("about:");
        // Text containing a space, or lacking any period, is a search unless it contains "about:".
        // So "cats dogs" and "weather" are searched, while "example.com" is not.
        boolean isSearch = (url.contains(" ") || !containsPeriod) && !aboutColon;
        boolean validURL = (url.startsWith("ftp://") || url.startsWith("http://")
                || url.startsWith("file://") || url.startsWith("https://") || isIPAddress);

        if (isIPAddress && (!url.startsWith("http://") || !url.startsWith("https://"))) {
            url = "http://" + url;
        }
        if (isSearch) {
            location = "url_bar";
            Timber.d("sending info to tune");
            final String finalQuery = url;
            // The search URL needs event parameters and then a type value, each delivered by a
            // callback. The load happens inside the innermost callback, and runOnUiThread moves it
            // to the main thread, where WebView calls must be made.
            Utils.getEventParams(true, new Utils.ParamsCallback() {
                @Override
                public void onReady(final String params) {

                    Utils.getTypeParam(new MinifiedJsonCallback() {
                        @Override
                        public void onReady(final String type) {
                            final String searchUrl;
                            if (searchEngine == null
                                    || searchEngine.equals("http://query.portalsite.example/search?q=")) {
                                // For the built-in search host, the first "?" in the parameter
                                // string is turned into "&" so the parameters extend the existing
                                // "?q=" query.
                                searchUrl = "http://query.portalsite.example/search?q=" + URLEncoder.encode(finalQuery) + params.replaceFirst("\\?", "&") + "&type=" + type;

                            } else if ("http://query.portalsite.example/search?q=".equals(searchEngine)) {
                                searchUrl = "http://query.portalsite.example/search?q=" + URLEncoder.encode(finalQuery) + params.replaceFirst("\\?", "&") + "&type=" + type;

                            } else {
                                // Any other engine gets only the URL-encoded query appended to its
                                // prefix.
                                searchUrl = searchEngine + URLEncoder.encode(finalQuery);
                            }

                            Timber.d(searchUrl);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(searchUrl);
                                }
                            });
                        }
                    }, "url_bar");

                }
            });
        } else if (!validURL) {
            mWebView.loadUrl("http://" + url);
        } else {
            mWebView.loadUrl(url);
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, url);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "address_bar_search");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
        Timber.d("Search Tracked");
    }

    /**
     * Rewrites the address field to reflect a page URL, but only while the field lacks focus, so
     * text the user is typing is never overwritten. Pages on the home host clear the field.
     * Search-result pages are reported and their URLs kept out of view. Other URLs are shown
     * either in full or as a domain, depending on canUseEllipsis.
     */
    public void updateUrl(String url, boolean canUseEllipsis, String from) {

        if (url == null || urlBar == null) {
            return;
        }

        if (!urlBar.hasFocus()) {

            if (url.startsWith("file://")) url = "";
            if (url.startsWith("http://www.portalsite.example/")) {
                urlBar.setText("");
                return;
            }
            if ("OnPageStarted".equals(from)) {
                // On page start, an empty field or one still showing the home host means the
                // search began on the home page. Otherwise it began on a results page. This only
                // fills location when nothing has set it already.
                searchFromHomePage = urlBar.getText().toString().isEmpty() || urlBar.getText().toString().contains("http://www.portalsite.example/");
                location = location == null ? (searchFromHomePage ? "homepage" : "serp") : location;
            }

            if (url.contains("http://query.portalsite.example/search?q=") || url.contains("search.yahoo")) {
                try {

                    // For a results URL, the "q" parameter is extracted and reported together with
                    // location and source. Clearing location afterwards makes the next page start
                    // derive it again rather than reuse this value.
                    if (url.lastIndexOf("q=") >= 0) {
                        Uri serp = Uri.parse(url);
                        String query = serp.getQueryParameter("q");
                        trackingSet.add(url);
                        Utils.trackSearch(query, location, source);
                        Timber.d("UPDATING FROM: " + from + "to the try statement");
                        searchFromHomePage = false;
                        location = null;
                    } else {
                        searchFromHomePage = true;
                    }
                    searchFromAddressBar = false;
                } catch (Exception e) {
                    urlBar.setText("");
                }

                lastQueryUrl = url;
            } else if (isHiddenUrl(url)) {
                urlBar.setText("");
            } else if (canUseEllipsis && !url.startsWith("file://")) {

                url = url.replaceFirst("http://", "");

                String domainName = Utils.getDomainName(url);
                if (!isHiddenUrl(domainName)) {
                    urlBar.setText(domainName);
                }
                Timber.d("UPDATING FROM: " + from + "to the case statement");

            } else {
                if (url.startsWith("file://")) url = "";
                urlBar.setText(url);

            }
        }
    }

    /**
     * Substring match against the listed hosts, so any URL that mentions one of them anywhere
     * counts as hidden, including in its path or query.
     */
    private boolean isHiddenUrl(String url) {
        return url.contains("query.portalsite.example") ||
                url.contains("promo-net.example") ||
                url.contains("feed.appvendor.example") ||
                url.contains("feed-10040.appvendor.example") ||
                url.contains("feed-10060.appvendor.example") ||
                url.contains("feed-10070.appvendor.example")||
                url.contains("feed-10080.appvendor.example")||
                url.contains("feed-10150.appvendor.example");
    }

    /**
     * Groups the listeners attached to the address field in onCreate; each one reads and writes
     * the activity's fields directly.
     */
    private class SearchClass {

        public class TouchListener implements View.OnTouchListener {
            public boolean onTouch(View view, MotionEvent event) {

                // Returning false lets touches reach the field's normal handling.
                return false;
            }
        }

        public class FocusChangeListener implements View.OnFocusChangeListener {
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus refreshes the field through updateUrl and hides the keyboard
                // further down.
                if (!hasFocus && mWebView != null) {

                    updateUrl("", true, "onFocusChange");
                } else if (hasFocus) {

                    String urlToUpdate = mWebView.getUrl();
                    // On gaining focus, the field is blanked for a missing page, a file URL or an
                    // "astrobrowser" URL. Then the whole text is selected so the next keystroke
                    // replaces it.
                    if (urlToUpdate == null || urlToUpdate.startsWith("file://")) {
                        urlBar.setText("");
                    } else {
                        if (urlToUpdate.contains("astrobrowser")) {
                            urlBar.setText("");
                        } else {

                            updateUrl(urlToUpdate, true, "onFocusChange");
                        }
                    }


                    AutoCompleteTextView view = (AutoCompleteTextView) v;
                    view.selectAll();
                }

                final Animation animation = new Animation() {

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }


                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {

                    }
                };
                animation.setDuration(300);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation anim) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {

                    }
                });
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 100);
                if (!hasFocus) {
                    InputMethodManager imm = null;
                    imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
                }
            }
        }

        public class EditorActionListener implements TextView.OnEditorActionListener {


            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Any of the listed keyboard actions, or an Enter key press, runs the typed text
                // as a search with location "url_bar". Focus then moves to the WebView, which
                // fires the field's focus-loss handling. Returning true marks the action as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN))) {

                    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
                    location = "url_bar";
                    searchTheWeb(urlBar.getText().toString());

                    if (mWebView != null) {
                        mWebView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        }

        public class KeyListener implements View.OnKeyListener {
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                //If the key is the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter key releases are consumed without acting, so only the key press starts
                    // a search.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Perform action on key press

                    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(urlBar.getWindowToken(), 0);

                    searchTheWeb(urlBar.getText().toString());

                    // After the search is started, the field is set to the text "Search".
                    urlBar.setText("Search");

                    if (mWebView != null) {
                        mWebView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Approximates brightness with 0.3/0.59/0.11 weights on red, green and blue. It compares the
     * resulting grey, copied into all three channels, against 0x727272, which amounts to testing
     * grey < 114. For 0xFF336699 the weighted parts are 15, 60 and 16, giving grey 91 (0x5B5B5B),
     * so the colour counts as too dark.
     */
    public static boolean isColorTooDark(int color) {
        int redComponent = (int) ((color >> 16 & 0xff) * 0.3f) & 0xff;
        int greenComponent = (int) ((color >> 8 & 0xff) * 0.59) & 0xff;
        int blueComponent = (int) ((color & 0xff) * 0.11) & 0xff;
        int grayComponent = (redComponent + greenComponent + blueComponent) & 0xff;
        int darkValue = grayComponent + (grayComponent << 8) + (grayComponent << 16);
        return darkValue < 0x727272;
    }

    /**
     * Mixes 2 colors together to yield a new opaque color
     *
     * @param color1  The first color that will be mixed.
     * @param color2  The second color that will be mixed.
     * @param amount  Of the 2 colors, how much should the new color take from each
     * @return A new fully opaque color that is a mix of color1 and color2
     */
    public static int mixTwoColors( int color1, int color2, float amount ) {

        // Bit shifts that locate each 8-bit channel in an ARGB int.
        final byte RED_CHANNEL   = 16;
        final byte GREEN_CHANNEL =  8;
        final byte BLUE_CHANNEL  =  0;


        // The result takes the fraction amount from color1 and the rest from color2. For example,
        // with amount 0.25, red values 200 and 40 mix to 200*0.25 + 40*0.75 = 80.
        final float inverseAmount = 1.0f - amount;

        // Each mixed channel is truncated toward zero and masked to 0..255. The input alpha values
        // are ignored.
        int r = ((int)(((float)(color1 >> RED_CHANNEL & 0xff )*amount) +
                ((float)(color2 >> RED_CHANNEL & 0xff )*inverseAmount))) & 0xff;
        int g = ((int)(((float)(color1 >> GREEN_CHANNEL & 0xff )*amount) +
                ((float)(color2 >> GREEN_CHANNEL & 0xff )*inverseAmount))) & 0xff;
        int b = ((int)(((float)(color1 & 0xff )*amount) +
                ((float)(color2 & 0xff )*inverseAmount))) & 0xff;

        // Forces alpha to 0xff so the mixed colour is always fully opaque.
        return 0xff000000 | r << RED_CHANNEL | g << GREEN_CHANNEL | b << BLUE_CHANNEL;
    }

}
