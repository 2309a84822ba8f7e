/*
 * Keeps one shared, five-minute cache of interstitial keyword ads and hands it to registered
 * listeners. fetchKeywords either replays the cached list to every non-null listener or, when the
 * cache is unset or stale, waits for Utils to supply event parameters and then starts a load. The
 * load makes a blocking HTTP GET on an I/O thread and parses display settings and ads from the
 * JSON reply into a fresh list. It then switches to the main thread to swap that list into the
 * cache, stamp the refresh time and notify listeners. Settings read from one reply stay in fields
 * and shape how later replies are colored.
 */
package com.veldaren.rocketl.ads;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

public class InterstitialKeywordsManager
{
//region Static Members
	private static InterstitialKeywordsManager instance;
//endregion

//region Private Members
	private Map<Integer, Integer> adIdClickMap = new HashMap<>();
	/**
	 * Cached ads. After each load they are replaced in place on the main thread, and the list is
	 * handed to listeners by reference, not copied.
	 */
	private ArrayList<BuzzWordAd> buzzWordAds = new ArrayList<>();
	
	private List<OnKeywordsLoadedListener> listeners = new ArrayList<>();
	
	/**
	 * System.nanoTime() of the last completed load, or null before the first one. Null forces
	 * fetchKeywords to load.
	 */
	private Long lastKeywordsRefresh;
	/**
	 * Subscription of the load in flight. It is disposed before a new load starts or when the last
	 * listener is removed.
	 */
	private Disposable buzzDisposable;
	
	/**
	 * Defaults, each overwritten by the matching SearchBuzz key of a reply when that key is
	 * present. Values persist across loads.
	 */
	private String yahooTrendingCategory = "default";
	private int yahooTermsToRequest = 8;
	private boolean shouldShowYahooTerms = false;
	private boolean shouldSortYahooTerms = true;
	private boolean shouldColorTerms = true;
	private String genericImpressionUrlFormat = null;
	private String genericClickUrlFormat = null;
	
	/**
	 * Color strings cycled across ads by index. An array is replaced only when a reply carries a
	 * non-empty one; otherwise the previous array is kept.
	 */
	private String[] sponsoredColors = null;
	private String[] organicColors = null;
//endregion
	
	private InterstitialKeywordsManager()
	{
	}
	
	public static InterstitialKeywordsManager getInstance()
	{
		// Creates the instance on first call; later calls return the same object.
		if (instance == null)
		{
			instance = new InterstitialKeywordsManager();
		}
		
		return instance;
	}

//region Keyword Retrieval
	public void fetchKeywords()
	{
		// The null test must come first, because isBuzzExpired unboxes lastKeywordsRefresh and
		// would throw on null.
		if (lastKeywordsRefresh == null || isBuzzExpired())
		{
			loadADP();
		}
		else
		{
			// The cache is fresh, so listeners get the current list synchronously on the calling
			// thread, and null entries are skipped.
			for (int i = 0; i < listeners.size(); i++)
			{
				OnKeywordsLoadedListener listener = listeners.get(i);
				if (listener != null)
				{
					listener.onKeywordsLoaded(buzzWordAds);
				}
			}
		}
	}

	private void loadADP()
	{
		Timber.d("Buzz Feed has expired, refreshing...");
		try
		{
			// Cancel any load still running so that its result cannot arrive afterwards and
			// overwrite the one started here.
			if (buzzDisposable != null && !buzzDisposable.isDisposed())
			{
				buzzDisposable.dispose();
			}
			// The load starts only once Utils supplies the parameter string, which is appended
			// straight after the request path.
			Utils.getEventParams(false, new Utils.ParamsCallback()
			{
				@Override
				public void onReady(String params)
				{
					buzzDisposable = getBuzzObservable(params).subscribe();
				}
			});
		}
		catch (RejectedExecutionException | IllegalStateException e)
		{
			// Failures while starting are only logged. The cache and its timestamp stay as they
			// were, so the next fetch tries again.
			e.printStackTrace();
		}
	}

//endregion

//region Helpers
	private int getTextColor(BuzzWordAd ad)
	{
		// White text on dark backgrounds and a fixed dark text color on light ones. bgColor must
		// already be set, because it is unboxed here.
		return isColorDark(ad.bgColor) ? Color.WHITE : Color.parseColor("#222222");
	}
	
	private boolean isBuzzExpired()
	{
		// Stale once five minutes (300,000,000,000 ns) have passed since the last load; the caller
		// must ensure lastKeywordsRefresh is non-null.
		return (System.nanoTime() - lastKeywordsRefresh) >= (TimeUnit.NANOSECONDS
				.convert(
						5,
						TimeUnit.MINUTES
				));
	}
	
	public boolean isColorDark(int color)
	{
		// Weighted luminance 0.299R + 0.587G + 0.114B is scaled to 0..1 and inverted, so a color
		// counts as dark when its luminance is at most 60% (153 of 255). Pure red gives 1 -
		// 76.2/255 = 0.70, which is dark, so text is white; white gives 0, which is light.
		double brightness = 1 - ((0.299 * Color.red(color) + 0.587
				* Color.green(color) + 0.114 * Color.blue(color)) / 255);
		return !(brightness < 0.4);
	}
//endregion

//region Async Calls
	
	private Observable<Optional<List<BuzzWordAd>>> getBuzzObservable(final String params)
	{
		return Observable.fromCallable(new Callable<Optional<List<BuzzWordAd>>>()
		{
			@Override
			public Optional<List<BuzzWordAd>> call() throws Exception
			{
				// Local list that shadows the cached field. The response handler fills it, and it
				// reaches the cache only on the main thread.
				final List<BuzzWordAd> buzzWordAds = new ArrayList<>();
				try
				{
					AsyncHttpClient
							client =
							new SyncHttpClient();
					RequestParams requestparams = new RequestParams();
					AsyncHttpResponseHandler handler = new TextHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, String
								responseString)
						{
							try
							{
								JSONObject obj = new JSONObject(responseString);
								
								JSONObject search = obj.optJSONObject("SearchBuzz");
								if (search != null)
								{
									// Each setting falls back to its current value, so a missing
									// key keeps what earlier replies or the defaults set.
									yahooTrendingCategory = search.optString("TrendingCategory",
											yahooTrendingCategory);
									shouldColorTerms = search.optBoolean("Colorize",
											shouldColorTerms);
									shouldSortYahooTerms = search.optBoolean("Reorder",
											shouldSortYahooTerms);
									yahooTermsToRequest = search.optInt("TermCount",
											yahooTermsToRequest);
									
									genericClickUrlFormat = search.optString("ClickUrl",
											genericClickUrlFormat);
									// org.json yields the text "null" for a JSON null value, so
									// that text is turned back into a real null.
									if(genericClickUrlFormat != null && genericClickUrlFormat.equals("null"))
									{
										genericClickUrlFormat = null;
									}
									
									genericImpressionUrlFormat = search.optString("ImpressionUrl",
											genericImpressionUrlFormat);
									if(genericImpressionUrlFormat != null && genericImpressionUrlFormat.equals("null"))
									{
											genericImpressionUrlFormat = null;
									}
									
									JSONArray organicArray = search.optJSONArray
											("OrganicColors");
									if(organicArray != null && organicArray.length() != 0)
									{
										organicColors = new String[organicArray.length()];
										for(int i = 0; i < organicArray.length(); i++)
										{
											organicColors[i] = organicArray.getString(i);
										}
									}
									
									JSONArray sponsoredArray = search.optJSONArray
											("SponsoredColors");
									if(sponsoredArray != null && sponsoredArray.length() != 0)
									{
										sponsoredColors = new String[sponsoredArray.length()];
										for(int i = 0; i < sponsoredArray.length(); i++)
										{
											sponsoredColors[i] = sponsoredArray.getString(i);
										}
									}
								}
								
								// Ads are parsed only while shouldShowYahooTerms is false;
								// otherwise the reply contributes settings but the list stays
								// empty.
								if(!shouldShowYahooTerms)
								{
									JSONArray ads = obj.optJSONArray("Ads");
									if (ads != null)
									{
										for (int i = 0; i < ads.length(); i++)
										{
											JSONObject ad = ads.getJSONObject(i);
											BuzzWordAd buzz = new BuzzWordAd(ad);
											if (shouldColorTerms)
											{
												// Sponsored ads take sponsored colors. An ad that is
												// not sponsored, or a sponsored one when no
												// sponsored colors exist, takes organic colors if
												// there are any.
												if (buzz.isSponsored && sponsoredColors !=
														null && sponsoredColors.length != 0)
												{
													// The index follows the ad's position among all ads
													// and wraps around: with 3 colors, ad 4 gets color
													// 1.
													int j = i % sponsoredColors.length;
													// A color string that parseColor rejects leaves the
													// ad's colors as constructed, and the ad is still
													// added.
													try
													{
														buzz.bgColor = Color.parseColor
																(sponsoredColors[j]);
														buzz.textColor = getTextColor(buzz);
													}
													catch (Exception exception)
													{
													}
												}
												else if (organicColors != null && organicColors
														.length != 0)
												{
													int j = i % organicColors.length;
													try
													{
														buzz.bgColor = Color.parseColor
																(organicColors[j]);
														buzz.textColor = getTextColor(buzz);
													}
													catch (Exception exception)
													{
													}
												}
											}
											String colorString;
											if(buzz.bgColor != null)
											{
												// The ARGB value is written in hex, so #FF0000
												// becomes ffff0000. An uncolored ad sends the text
												// "null".
												colorString = Integer.toHexString(buzz.bgColor);
											}
											else
											{
												colorString = "null";
											}
											buzz.impressionUrl = Uri.parse(buzz.impressionUrl)
													.buildUpon()
													.appendQueryParameter("color", colorString)
													.toString();
											buzz.clickUrl = Uri.parse(buzz.clickUrl).buildUpon()
													.appendQueryParameter("color", colorString)
													.toString();
											buzzWordAds.add(buzz);
										}
									}
								}
							}
							catch (Exception e)
							{
								// A parse failure keeps the ads added before it, drops the rest
								// and tracks the error message.
								e.printStackTrace();
								Map<String, String> params = new HashMap<>();
								params.put("error", e.getMessage());
								Utils.trackEvent("adp_buzz_failure", null, params, false);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, final String
								responseString, final Throwable throwable)
						{
							Timber.d("FAIL! With Response: " + responseString);
							// The failure event is tracked from the main thread. The local list
							// stays empty, so listeners still receive an empty result.
							Handler handler = new Handler(LauncherApp.application
									.getMainLooper());
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									Map<String, String> params = new HashMap<>();
									if (throwable != null && !TextUtils.isEmpty(throwable
											.getMessage()))
									{
										params.put("error", throwable.getMessage());
									}
									
									if (!TextUtils.isEmpty(responseString))
									{
										params.put("adpresponse", responseString);
									}
									
									Utils.trackEvent("adp_buzz_failure", null, params, false);
								}
							});
						}
					};
					// Synchronous mode runs onSuccess or onFailure on this thread, so the local
					// list is complete when get returns.
					handler.setUseSynchronousMode(true);
					client.get(Utils.adpDomainUrl() + "/ad/appviewinterstitial" + params,
							requestparams,
							handler
					);
				}
				catch (Exception e)
				{
					// Errors in building or sending the request are tracked, and call still
					// returns the list, possibly empty.
					e.printStackTrace();
					Map<String, String> eventparams = new HashMap<>();
					eventparams.put("error", e.getMessage());
					Utils.trackEvent("adp_buzz_failure", null, eventparams, false);
				}
				
				// The Optional is always present; a failed load shows up as an empty list.
				return Optional.of(buzzWordAds);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), false, 100)
				.doOnNext(new Consumer<Optional<List<BuzzWordAd>>>()
				{
					@Override
					public void accept(Optional<List<BuzzWordAd>> optional) throws Exception
					{
						// Runs on the main thread because of observeOn. The time is stamped even
						// for an empty result, so that result is also cached for five minutes.
						lastKeywordsRefresh = System.nanoTime();
						if(!shouldShowYahooTerms)
						{
							List<BuzzWordAd> ads = optional.or(new ArrayList<BuzzWordAd>());
							// Cleared and refilled rather than replaced, so lists already handed
							// to listeners show the new ads.
							buzzWordAds.clear();
							buzzWordAds.addAll(ads);
							// Iterating from the end lets a listener remove itself during its
							// callback without another listener being skipped.
							for (int i = listeners.size() - 1; i >= 0; i--)
							{
								OnKeywordsLoadedListener completionListener = listeners.get(i);
								completionListener.onKeywordsLoaded(buzzWordAds);
							}
						}
					}
				}).onErrorReturn(new Function<Throwable, Optional<List<BuzzWordAd>>>()
				{
					@Override
					public Optional<List<BuzzWordAd>> apply(Throwable throwable) throws Exception
					{
						// Errors, such as one thrown by a listener, become an absent value, so the
						// bare subscribe() receives no error.
						return Optional.absent();
					}
				});
	}
//endregion

//region Callback Code
	public void addCompletionListener(OnKeywordsLoadedListener listener)
	{
		// Duplicates, judged by equals, are ignored.
		if (instance.listeners.contains(listener))
		{
			return;
		}
		
		instance.listeners.add(listener);
	}
	
	public void removeCompletionListener(OnKeywordsLoadedListener listener)
	{
		// Removing the last listener cancels any load in flight. The cache and timestamp are left
		// as they were.
		instance.listeners.remove(listener);
		
		if (instance.listeners.isEmpty())
		{
			if(buzzDisposable != null && !buzzDisposable.isDisposed())
				buzzDisposable.dispose();
		}
	}
	
	/**
	 * Receives the live cached list: on the main thread after a load, or on the caller's thread
	 * when fetchKeywords finds the cache fresh.
	 */
	public interface OnKeywordsLoadedListener
	{
		// Called with the loaded keywords
		void onKeywordsLoaded(List<BuzzWordAd> keywords);
	}
	//endregion
}
