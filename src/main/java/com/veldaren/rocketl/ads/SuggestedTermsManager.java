/*
 * Keeps a five-minute cache of suggested-search ads, reloads it from the ad server when stale and
 * pushes it to registered listeners. getSuggestions returns a copy of the current cache at once.
 * If the cache is unset or stale it also starts a load whose result reaches listeners later, so
 * the returned list may be the previous one or empty. A load makes a blocking GET on an I/O thread
 * and parses settings and ads from the JSON reply; then, on the main thread, it replaces the
 * cache, stamps the time and notifies listeners. reportClick clears the timestamp so the next call
 * reloads.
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

public class SuggestedTermsManager
{
//region Static Members
	private static SuggestedTermsManager instance;
//endregion

//region Private Members
	private Map<Integer, Integer> adIdClickMap = new HashMap<>();
	/**
	 * Cached ads. Listeners receive this list itself, while getSuggestions hands out copies.
	 */
	private ArrayList<BuzzWordAd> buzzWordAds = new ArrayList<>();
	
	private List<OnSuggestedKeywordsListener> listeners = new ArrayList<>();
	
	/**
	 * nanoTime of the last completed load, or null before the first load and after a click is
	 * reported.
	 */
	private Long lastKeywordsRefresh;
	private Disposable buzzDisposable;
	
	/**
	 * Defaults, overwritten by matching SearchBuzz keys in each reply that has them. They persist
	 * across loads.
	 */
	private int yahooTermsToRequest = 2;
	
	private boolean shouldSortYahooTerms = true;
	private boolean shouldColorTerms = true;
	
	private String genericImpressionUrlFormat = null;
	private String genericClickUrlFormat = null;
	
	/**
	 * Color strings cycled across ads. An array is replaced only by a non-empty array in a reply.
	 */
	private String[] sponsoredColors = null;
	private String[] organicColors = null;
//endregion
	
	private SuggestedTermsManager()
	{
	}
	
	public static SuggestedTermsManager getInstance()
	{
		// Created on first call and shared afterwards.
		if (instance == null)
		{
			instance = new SuggestedTermsManager();
		}
		
		return instance;
	}

//region Keyword Retrieval
	public ArrayList<BuzzWordAd> getSuggestions()
	{
		// Checking null first avoids unboxing a null timestamp inside isExpired.
		if (lastKeywordsRefresh == null || isExpired())
		{
			loadADP();
		}
		else
		{
			Timber.d("BUZZ words have NOT expired, showing same words...");
			for(int i = 0; i < listeners.size(); i++)
			{
				OnSuggestedKeywordsListener listener = listeners.get(i);
				if(listener != null)
				{
					listener.onLoaded(buzzWordAds);
				}
			}
		}
		
		// A copy, so callers may change it without touching the cache. It reflects the cache
		// before any load started here completes.
		return new ArrayList<>(buzzWordAds);
	}

	private void loadADP()
	{
		Timber.d("Buzz Feed has expired, refreshing...");
		try
		{
			// Dispose a running load so its late result cannot replace the one about to start.
			if(buzzDisposable != null && !buzzDisposable.isDisposed())
				buzzDisposable.dispose();
			Utils.getEventParams(new Utils.ParamsCallback()
			{
				@Override
				public void onReady(String params)
				{
					// The subscription is stored so that a later load or unregister can cancel it.
					buzzDisposable = getObservable(params).subscribe();
				}
			});
		}
		catch(RejectedExecutionException | IllegalStateException e)
		{
			// Logged only; the timestamp is untouched, so the next call retries.
			e.printStackTrace();
		}
	}

//endregion

//region Helpers
	private int getTextColor(BuzzWordAd ad)
	{
		// Picks white or a fixed dark text color from the background's darkness; bgColor must be
		// non-null here.
		return isColorDark(ad.bgColor) ? Color.WHITE : Color.parseColor("#222222");
	}
	
	private boolean isExpired()
	{
		// Five minutes, measured with the monotonic nanoTime; lastKeywordsRefresh must be
		// non-null.
		return (System.nanoTime() - lastKeywordsRefresh) >= (TimeUnit.NANOSECONDS
				.convert(
						5,
						TimeUnit.MINUTES
				));
	}
	
	public void reportClick(BuzzWordAd buzzWordAd)
	{
		reportClick(buzzWordAd.adId);
	}
	
	public void reportClick(Integer adId)
	{
		// Without a timestamp, the next getSuggestions reloads regardless of how old the cache is.
		lastKeywordsRefresh = null;
	}
	
	public boolean isColorDark(int color)
	{
		// Inverted weighted luminance: mid grey (128,128,128) gives 1 - 0.502 = 0.498, at least
		// 0.4, so it is dark and takes white text; light grey (200) gives 0.216, so it is light.
		double brightness = 1 - ((0.299 * Color.red(color) + 0.587
				* Color.green(color) + 0.114 * Color.blue(color)) / 255);
		return !(brightness < 0.4);
	}
//endregion

//region Async Calls
	
	private Observable<Optional<List<BuzzWordAd>>> getObservable(final String params)
	{
		return Observable.fromCallable(new Callable<Optional<List<BuzzWordAd>>>()
		{
			@Override
			public Optional<List<BuzzWordAd>> call() throws Exception
			{
				// Filled by the handler on this I/O thread. It shadows the cached field and is
				// copied into it only on the main thread.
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
							Timber.d(responseString);
							try
							{
								JSONObject obj = new JSONObject(responseString);
								
								JSONObject search = obj.optJSONObject("SearchBuzz");
								if (search != null)
								{
									// Absent keys fall back to the current values.
									shouldColorTerms = search.optBoolean("Colorize",
											shouldColorTerms);
									shouldSortYahooTerms = search.optBoolean("Reorder",
											shouldSortYahooTerms);
									yahooTermsToRequest = search.optInt("TermCount",
											yahooTermsToRequest);
									
									genericClickUrlFormat = search.optString("ClickUrl",
											genericClickUrlFormat);
									
									genericImpressionUrlFormat = search.optString("ImpressionUrl",
											genericImpressionUrlFormat);
									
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
								
								// Ads are parsed in reply order, each optionally colored, tagged
								// with its color and collected.
								JSONArray ads = obj.optJSONArray("Ads");
								if(ads != null)
								{
									for (int i = 0; i < ads.length(); i++)
									{
										JSONObject ad = ads.getJSONObject(i);
										BuzzWordAd buzz = new BuzzWordAd(ad);
										if (shouldColorTerms)
										{
											// Sponsored colors go only to sponsored ads.
											// Everything else, including sponsored ads when no
											// sponsored colors exist, falls to organic colors.
											if (buzz.isSponsored && sponsoredColors != null && sponsoredColors.length != 0)
											{
												// Wraps by overall position: with 2 organic colors,
												// ads 0, 1 and 2 get colors 0, 1 and 0.
												int j = i % sponsoredColors.length;
												// An unparsable color string leaves the ad uncolored
												// but still keeps it.
												try
												{
													buzz.bgColor = Color.parseColor(sponsoredColors[j]);
													buzz.textColor = getTextColor(buzz);
												}
												catch (Exception exception)
												{
												}
											}
											else if (organicColors != null && organicColors.length != 0)
											{
												int j = i % organicColors.length;
												try
												{
													buzz.bgColor = Color.parseColor(organicColors[j]);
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
											// Hex ARGB, for example ffff0000 for #FF0000; "null"
											// when no color was applied.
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
							catch (Exception e)
							{
								// Ads parsed before the failure are kept; the rest are dropped and
								// the error is tracked.
								e.printStackTrace();
								Map<String, String> params = new HashMap<>();
								params.put("error", e.getMessage());
								Utils.trackEvent("adp_sugg_failure", null, params, false);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, final String
								responseString, final Throwable throwable)
						{
							Timber.d("FAIL! With Response: " + responseString);
							// Tracking is posted to the main looper. The local list stays empty,
							// so listeners are sent an empty list.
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
									
									Utils.trackEvent("adp_sugg_failure", null, params, false);
								}
							});
						}
					};
					// Makes the handler run on this thread, so parsing has finished before get
					// returns.
					handler.setUseSynchronousMode(true);
					client.get(Utils.adpDomainUrl() + "/ad/SuggestedSearch" + params,
							requestparams,
							handler
					);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Map<String, String> eventparams = new HashMap<>();
					eventparams.put("error", e.getMessage());
					// call still completes normally after this, returning whatever the list holds.
					Utils.trackEvent("adp_sugg_failure", null, eventparams, false);
				}
				
				// Always present; failure yields an empty list.
				return Optional.of(buzzWordAds);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), false, 100)
				.doOnNext(new Consumer<Optional<List<BuzzWordAd>>>()
				{
					@Override
					public void accept(Optional<List<BuzzWordAd>> optional) throws Exception
					{
						// Runs on the main thread via observeOn. The timestamp is set even for an
						// empty result, which then stays cached for five minutes.
						lastKeywordsRefresh = System.nanoTime();
						List<BuzzWordAd> ads = optional.or(new ArrayList<BuzzWordAd>());
						// Refilled in place, so lists passed earlier to listeners see the new
						// contents.
						buzzWordAds.clear();
						buzzWordAds.addAll(ads);
						// Listeners are notified in registration order with the cached list
						// itself.
						for (OnSuggestedKeywordsListener listener : listeners)
						{
							listener.onLoaded(buzzWordAds);
						}
					}
				}).onErrorReturn(new Function<Throwable, Optional<List<BuzzWordAd>>>()
				{
					@Override
					public Optional<List<BuzzWordAd>> apply(Throwable throwable) throws Exception
					{
						// Converts any error, such as one thrown by a listener, into an absent
						// value for the bare subscribe().
						return Optional.absent();
					}
				});
	}
//endregion

//region Callback Code
	public void register(OnSuggestedKeywordsListener listener)
	{
		// A listener already present by equals is not added twice.
		if (instance.listeners.contains(listener))
		{
			return;
		}
		
		instance.listeners.add(listener);
	}
	
	public void unregister(OnSuggestedKeywordsListener listener)
	{
		// Once no listeners remain, any load in flight is cancelled and its result never reaches
		// the cache.
		instance.listeners.remove(listener);
		
		if (instance.listeners.isEmpty())
		{
			if(buzzDisposable != null && !buzzDisposable.isDisposed())
				buzzDisposable.dispose();
		}
	}
	
	/**
	 * Receives the live cached list: on the main thread after a load, or on the caller's thread
	 * when getSuggestions finds the cache fresh.
	 */
	public interface OnSuggestedKeywordsListener
	{
		// Called with the loaded suggestions
		void onLoaded(List<BuzzWordAd> keywords);
	}
	//endregion
}
