/*
 * Fetches a list of keyword ads from the ad server, colors each one from server-supplied palettes,
 * and caches the list for five minutes in one shared instance. A call to fetchKeywords either
 * hands the cached list to the registered listeners straight away or starts a load: loadADP waits
 * for Utils.getEventParams, then subscribes to getBuzzObservable. That observable runs a blocking
 * HTTP GET on an io thread and parses the response inside the handler callback. It then switches
 * to the main thread to store the list, stamp the refresh time and notify listeners. Display
 * settings read from a response persist in instance fields and shape every later fetch.
 */
package com.veldaren.rocketl.ads;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.util.Utils;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class TrendingKeywordsManager {
    private static TrendingKeywordsManager instance;
    private Map<Integer, Integer> adIdClickMap = new HashMap<>();
    /**
     * Listeners receive this same list object, which is cleared and refilled in place, so a
     * listener holding the reference sees later contents too.
     */
    private ArrayList<BuzzWordAd> buzzWordAds = new ArrayList<>();
    private List<OnKeywordsLoadedListener> listeners = new ArrayList<>();
    /**
     * Subscription for the current load; it is disposed before a new load starts and when the last
     * listener is removed.
     */
    private Disposable buzzDisposable;
    /**
     * System.nanoTime() of the last completed load; null means nothing has loaded yet or
     * reportClick invalidated the cache, and either forces a reload.
     */
    private Long lastKeywordsRefresh;

    /**
     * These defaults are overwritten only by keys present in a response's SearchBuzz object, so a
     * value from one response stays in force for later fetches that omit it.
     */
    private String yahooTrendingCategory = "default";
    private int yahooTermsToRequest = 8;
    private boolean shouldShowYahooTerms = false;
    private boolean shouldSortYahooTerms = true;
    private boolean shouldColorTerms = true;
    private String genericImpressionUrlFormat = null;
    private String genericClickUrlFormat = null;
    private String[] sponsoredColors = null;
    private String[] organicColors = null;


    public interface OnKeywordsLoadedListener {
        void onKeywordsLoaded(List<BuzzWordAd> searchTerms);
    }

    private TrendingKeywordsManager() {
    }

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static TrendingKeywordsManager getInstance() {
        if (instance == null) {
            instance = new TrendingKeywordsManager();
        }
        return instance;
    }

    /**
     * On the cached path, listeners are called synchronously in registration order, and null
     * entries are skipped; on the load path they are called later on the main thread.
     */
    public void fetchKeywords() {
        if (lastKeywordsRefresh == null || isBuzzExpired()) {
            Timber.d("BUZZ words have expired, fetching new words...");
            loadADP();
        } else {
            Timber.d("BUZZ words have NOT expired, showing same words...");
            for(int i = 0; i < listeners.size(); i++) {
                OnKeywordsLoadedListener listener = listeners.get(i);
                if(listener != null) {
                    listener.onKeywordsLoaded(buzzWordAds);
                }
            }
        }
    }

    private void loadADP() {
        try {
            // Disposing any earlier load first means an older, slower request can no longer
            // deliver results after a newer one starts.
            if(buzzDisposable != null && !buzzDisposable.isDisposed()) buzzDisposable.dispose();
            Utils.getEventParams(false, new Utils.ParamsCallback() {
                @Override
                public void onReady(String params) {
                    // The bare subscribe() gets no onError callback because onErrorReturn in
                    // getBuzzObservable turns every error into an absent value.
                    buzzDisposable = getBuzzObservable(params).subscribe();
                }
            });
        } catch (RejectedExecutionException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private int getTextColor(BuzzWordAd term) {
        // White text goes on backgrounds that isColorDark accepts; every other background gets a
        // fixed dark text color.
        return isColorDark(term.bgColor)?Color.WHITE:Color.parseColor("#222222");
    }

    private boolean isBuzzExpired() {
        // Elapsed time uses the monotonic nanoTime clock, so wall-clock changes have no effect;
        // five minutes is 300,000,000,000 ns, so a load at T is reused up to T+299s and reloaded
        // from T+300s.
        return System.nanoTime() - lastKeywordsRefresh >= TimeUnit.NANOSECONDS.convert(5, TimeUnit.MINUTES);
    }

    public void reportClick(BuzzWordAd buzzWordAd) {
        reportClick(buzzWordAd.adId);
    }

    /**
     * Only clears the refresh time, so the next fetchKeywords call reloads whatever the age of the
     * cache.
     */
    public void reportClick(Integer adId) {
        lastKeywordsRefresh = null;
    }

    public boolean isColorDark(int color){
        // Weighted luminance scaled to 0..1 and inverted: white (255,255,255) gives 0, pure blue
        // (0,0,255) gives 1-0.114 = 0.886.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        // The threshold means weighted brightness of 153 or less counts as dark, e.g. gray
        // (128,128,128) gives about 0.498 and gets white text.
        if(darkness<0.4){
            return false;
        }else{
            return true;
        }
    }

    private Observable<Optional<List<BuzzWordAd>>> getBuzzObservable(final String adParamsString) {
        return Observable.fromCallable(new Callable<Optional<List<BuzzWordAd>>>() {
            @Override
            public Optional<List<BuzzWordAd>> call() throws Exception {
                // Filled from the handler callback during the request, so it stays empty when the
                // request or parsing fails.
                final List<BuzzWordAd> mBuzzWordAds = new ArrayList<>();
                try {
                    // SyncHttpClient with synchronous mode runs the callbacks on this io thread
                    // before get returns, which is why the list is complete by the return below.
                    final SyncHttpClient client = new SyncHttpClient();
                    final RequestParams params = new RequestParams();
                    TextHttpResponseHandler handler = new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                //get the configurable fields
                                JSONObject searchBuzz = jsonObject.optJSONObject("SearchBuzz");
                                if (searchBuzz != null) {
                                    // Passing the current value as the fallback keeps the earlier
                                    // setting whenever the key is missing.
                                    yahooTrendingCategory = searchBuzz.optString("TrendingCategory", yahooTrendingCategory);
                                    shouldColorTerms = searchBuzz.optBoolean("Colorize", shouldColorTerms);
                                    shouldSortYahooTerms = searchBuzz.optBoolean("Reorder", shouldSortYahooTerms);
                                    yahooTermsToRequest = searchBuzz.optInt("TermCount", yahooTermsToRequest);
                                    genericClickUrlFormat = searchBuzz.optString("ClickUrl", genericClickUrlFormat);
                                    // The text "null" is treated as no format at all.
                                    if("null".equals(genericClickUrlFormat)) {
                                        genericClickUrlFormat = null;
                                    }
                                    genericImpressionUrlFormat = searchBuzz.optString("ImpressionUrl", genericImpressionUrlFormat);
                                    if("null".equals(genericImpressionUrlFormat)) {
                                        genericImpressionUrlFormat = null;
                                    }
                                    JSONArray organicColorsArr = searchBuzz.optJSONArray("OrganicColors");
                                    // Only a non-empty array replaces the stored palette; a
                                    // missing or empty one keeps the previous colors.
                                    if(organicColorsArr != null && organicColorsArr.length() != 0) {
                                        organicColors = new String[organicColorsArr.length()];
                                        for(int i = 0; i < organicColorsArr.length(); i++) {
                                            organicColors[i] = organicColorsArr.getString(i);
                                        }
                                    }

                                    JSONArray sponsoredColorsArr = searchBuzz.optJSONArray("SponsoredColors");
                                    if(sponsoredColorsArr != null && sponsoredColorsArr.length() != 0) {
                                        sponsoredColors = new String[sponsoredColorsArr.length()];
                                        for(int i = 0; i < sponsoredColorsArr.length(); i++) {
                                            sponsoredColors[i] = sponsoredColorsArr.getString(i);
                                        }
                                    }
                                }

                                if(!shouldShowYahooTerms) {
                                    //process the generic terms
                                    JSONArray buzzes = jsonObject.optJSONArray("Ads");

                                    if (buzzes != null) {
                                        for (int m = 0; m < buzzes.length(); m++) {
                                            // An exception on any ad jumps to the outer catch, so
                                            // the remaining ads are dropped while those already
                                            // added are kept.
                                            JSONObject buzzObject = buzzes.getJSONObject(m);
                                            BuzzWordAd adItem = new BuzzWordAd(buzzObject);

                                            if (shouldColorTerms) {
                                                if (adItem.isSponsored && sponsoredColors != null && sponsoredColors.length != 0) {
                                                    // Colors cycle by the ad's position among all ads,
                                                    // not among sponsored ones: with three sponsored
                                                    // colors, a sponsored ad at m=4 uses index 1.
                                                    int index = m % sponsoredColors.length;
                                                    try {
                                                        adItem.bgColor = Color.parseColor(sponsoredColors[index]);
                                                        adItem.textColor = getTextColor(adItem);
                                                    } catch(Exception e) {
                                                    }
                                                } else {
                                                    if (organicColors != null && organicColors.length != 0) {
                                                        int index = m % organicColors.length;
                                                        try {
                                                            adItem.bgColor = Color.parseColor(organicColors[index]);
                                                            adItem.textColor = getTextColor(adItem);
                                                        } catch(Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                            // The chosen background travels as a "color" query
                                            // parameter on both URLs, e.g. parsing "#FF0000" gives
                                            // 0xFFFF0000, sent as "ffff0000"; without a background
                                            // the text "null" is sent.
                                            String bgColor = adItem.bgColor != null?Integer.toHexString(adItem.bgColor):"null";
                                            Uri uri = Uri.parse(adItem.impressionUrl);
                                            adItem.impressionUrl = uri.buildUpon().appendQueryParameter("color", bgColor).toString();
                                            Uri uri2 = Uri.parse(adItem.clickUrl);
                                            adItem.clickUrl = uri2.buildUpon().appendQueryParameter("color", bgColor).toString();
                                            mBuzzWordAds.add(adItem);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Map<String, String> params = new HashMap<>();
                                params.put("error", e.getMessage());
                                Utils.trackEvent("adp_buzz_failure", null, params, false);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, final String responseString, final Throwable t) {
                            Timber.d("FAIL! With Response: " + responseString);

                            // Failure tracking is posted to the main looper, and empty error or
                            // response text is left out of the event parameters.
                            new Handler(LauncherApp.application.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String,String> params = new HashMap<>();
                                    if(t != null && !TextUtils.isEmpty(t.getMessage())) {
                                        params.put("error", t.getMessage());
                                    }
                                    if(!TextUtils.isEmpty(responseString)) {
                                        params.put("adpresponse", responseString);
                                    }
                                    Utils.trackEvent("adp_buzz_failure", null, params, false);
                                }
                            });
                        }
                    };
                    // Without this, the handler would not deliver its callbacks before get returns
                    // on this thread.
                    handler.setUseSynchronousMode(true);
                    // adParamsString is appended verbatim after the path, so it must already be in
                    // URL form.
                    client.get(Utils.adpDomainUrl() + "/ad/keywordblock" + adParamsString, params, handler);
                } catch(Exception e) {
                    e.printStackTrace();
                    Map<String, String> params = new HashMap<>();
                    params.put("error", e.getMessage());
                    Utils.trackEvent("adp_buzz_failure", null, params, false);
                }
                // Always present, even when empty, so downstream code can tell a completed load
                // from the absent value produced on error.
                return Optional.of((List<BuzzWordAd>) mBuzzWordAds);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), false, 100)
            .doOnNext(new Consumer<Optional<List<BuzzWordAd>>>() {
                @Override
                public void accept(Optional<List<BuzzWordAd>> buzzWords) throws Exception {
                    // The time is stamped even for an empty result, so an empty load still counts
                    // as fresh and keeps the previous ads for five minutes.
                    lastKeywordsRefresh = System.nanoTime();
                    if(!shouldShowYahooTerms) {
                        List<BuzzWordAd> buzzWordsList = buzzWords.or(new ArrayList<BuzzWordAd>());
                        if (buzzWordsList.size() > 0) {
                            buzzWordAds.clear();
                            buzzWordAds.addAll(buzzWordsList);
                        }

                        // Reverse order lets a listener remove itself during its callback without
                        // shifting entries not yet visited.
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            listeners.get(i).onKeywordsLoaded(buzzWordAds);
                        }
                    }
                }
            })
            .onErrorReturn(new Function<Throwable, Optional<List<BuzzWordAd>>>() {
                @Override
                public Optional<List<BuzzWordAd>> apply(Throwable throwable) throws Exception {
                    // Errors, including those thrown by doOnNext, end the stream with an absent
                    // value and never reach the subscriber as onError.
                    return Optional.absent();
                }
            });
    }

    public void addCompletionListener(OnKeywordsLoadedListener listener) {
        // Duplicate registrations are ignored, so each listener is called at most once per
        // delivery.
        if(instance.listeners.contains(listener)) {
            return;
        }
        instance.listeners.add(listener);
    }

    public void removeCompletionListener(OnKeywordsLoadedListener listener) {
        instance.listeners.remove(listener);
        // Disposing after the last listener leaves cancels an in-flight load, and the cache time
        // then stays unchanged.
        if(instance.listeners.isEmpty() && buzzDisposable != null && !buzzDisposable.isDisposed()) {
            buzzDisposable.dispose();
        }
    }
}
