/*
 * Loads a list of sponsored app entries from an ad server, caches it for thirteen minutes and
 * hands it to registered listeners. One shared presenter, obtained from getInstance, first gets
 * event parameters from Utils. It then makes a blocking HTTP GET on an io thread and parses the
 * body. Back on the main thread, it stores the entries and notifies listeners. fetchApps either
 * starts that refresh or replays the cached list, and reportImpressions later pings each cached
 * entry's impression URL.
 */
package com.veldaren.rocketl.ads.sponsoredapps

import android.os.Handler
import android.text.TextUtils
import com.google.common.base.Optional
import com.loopj.android.http.RequestParams
import com.loopj.android.http.SyncHttpClient
import com.loopj.android.http.TextHttpResponseHandler
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.util.Utils
import cz.msebera.android.httpclient.Header
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import timber.log.Timber
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

class SponsoredAppsPresenter private constructor() : CoroutineScope
{

    // Time of the last delivered result, from System.nanoTime; null means nothing has loaded yet,
    // which fetchApps checks first because isExpired dereferences it with !!.
    private var lastAppsRefresh: Long? = null
    private val appInfos = ArrayList<AppInfo>()
    private val listeners = ArrayList<SponsoredAppsListener>()
    // Subscription for the refresh in flight; refreshApps replaces it and disposeApps cancels it.
    private var disposable: Disposable? = null

    private var mJob: Job = Job()

    // Main dispatcher plus mJob, so coroutines from reportImpressions start on the main thread.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private fun getParams(): Observable<String>
    {
        // Turns the callback from Utils.getEventParams into a stream that emits one string and
        // completes; an exception thrown while starting the call becomes onError, and if the
        // callback never fires nothing is emitted.
        return Observable.create { emitter ->
            try
            {
                Utils.getEventParams(object : Utils.ParamsCallback
                {
                    override fun onReady(params: String)
                    {
                        emitter.onNext(params)
                        emitter.onComplete()
                    }
                })

            }
            catch (e: Exception)
            {
                emitter.onError(e)
            }
        }
    }

    fun getAppInfosOptionalObservableList(): Observable<Optional<ArrayList<AppInfo>>>
    {
        return getParams()
                .subscribeOn(Schedulers.io())
                .flatMap { params ->

                    return@flatMap Observable.fromCallable {
                        // The handler fills this list; synchronous mode makes the callback finish
                        // before client.get returns, so on failure or a parse error an empty list
                        // is still emitted.
                        val list: ArrayList<AppInfo> = arrayListOf()
                        try
                        {
                            val client = SyncHttpClient()
                            val requestParams = RequestParams()

                            val handler = object : TextHttpResponseHandler()
                            {
                                override fun onSuccess(statusCode: Int, headers: Array<Header>, res: String)
                                {
                                    try
                                    {
                                        list.clear()
                                        list.addAll(SponsoredAppsParser.parseAppInfoList(res))
                                    }
                                    catch (e: Exception)
                                    {
                                        e.printStackTrace()
                                    }
                                }

                                override fun onFailure(statusCode: Int, headers: Array<Header>, res: String, e: Throwable?)
                                {
                                    Timber.e("FAIL! With Response: $res")

                                    // Posts the failure event to the main looper, adding the error
                                    // and response keys only when they are non-empty.
                                    Handler(LauncherApp.application.mainLooper).post {
                                        val map = mutableMapOf<String, String>()
                                        if (e != null && !TextUtils.isEmpty(e.message))
                                        {
                                            map["error"] = e.message!!
                                        }
                                        if (!TextUtils.isEmpty(res))
                                        {
                                            map["adpresponse"] = res
                                        }
                                        Utils.trackEvent("adp_content_failure", null, map, false)
                                    }
                                }
                            }

                            // Runs the handler callbacks on the calling io thread during
                            // client.get instead of posting them elsewhere.
                            handler.useSynchronousMode = true

                            // The parameter string is appended right after the path with no
                            // separator added here.
                            val url = "${Utils.adpDomainUrl()}/marketplacetiles$params"
                            Timber.d("appsrequest: $url")
                            client.get(url, requestParams, handler)
                        }
                        catch (e: Exception)
                        {
                            e.printStackTrace()
                        }
                        return@fromCallable Optional.of(list)
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { optionalList ->
                                lastAppsRefresh = System.nanoTime()
                                val appInfoList = optionalList.or(arrayListOf())
                                // Appends rather than replaces; refreshApps cleared appInfos
                                // before subscribing, so after one refresh it holds just that
                                // result.
                                appInfos.addAll(appInfoList)
                                // Iterating from the end means a listener that removes itself
                                // during its callback does not make the loop skip the next one.
                                for (i in listeners.lastIndex downTo 0)
                                {
                                    listeners[i].onSponsoredAppsLoaded(appInfoList)
                                }
                            }
                }
    }

    fun fetchApps()
    {
        if (lastAppsRefresh == null || isExpired())
        {
            refreshApps()
        }
        else
        {
            // Cache still fresh: listeners get the live appInfos list itself, not a copy.
            listeners.indices.forEach { listeners[it].onSponsoredAppsLoaded(appInfos) }
        }
    }

    // Only stops delivery of a pending refresh; the cached entries and timestamp are kept.
    fun disposeApps()
    {
        if (disposable != null)
        {
            if (disposable?.isDisposed == false)
            {
                disposable?.dispose()
            }
        }
    }

    fun addCompletionListener(listener: SponsoredAppsListener)
    {
        // Ignores duplicates so a listener is notified once per load.
        if (instance!!.listeners.contains(listener))
        {
            return
        }
        instance!!.listeners.add(listener)
    }

    fun removeCompletionListener(listener: SponsoredAppsListener)
    {
        instance!!.listeners.remove(listener)
    }

    fun reportImpressions()
    {

        launch {
            // Waits two seconds, then copies appInfos so a refresh clearing the list cannot
            // disturb the loop.
            delay(2000)

            val copy = ArrayList(appInfos)

            copy.forEach {appInfo ->
                val request = try {
                    okhttp3.Request.Builder()
                            .url(appInfo.impressionUrl)
                            .build()
                } catch (e: Exception) {
                    Timber.e(e)
                    return@forEach
                }
                // The blocking call runs on Dispatchers.Default, each entry in turn; the response
                // is always closed and failures are only logged.
                withContext(Dispatchers.Default) {
                    var response: Response? = null
                    try {
                        response = LauncherApp.okHttpClient.newCall(request).execute()
                        response.isSuccessful
                    } catch (e: Exception) {
                        Timber.e(e)
                    } finally {
                        response?.close()
                    }
                }
            }
        }
    }

   private fun refreshApps()
    {
        Timber.d("Refreshing expired SponsoredApps....")
        // lastAppsRefresh is unchanged until the new result arrives, so a second fetchApps in that
        // gap still sees it expired and starts another refresh.
        appInfos.clear()
        try
        {
            if (disposable == null)
            {
                disposable = getAppInfosOptionalObservableList().subscribe()
            }
            else
            {
                // Disposes any earlier subscription so at most one fetch stays live.
                if (disposable?.isDisposed == false)
                {
                    disposable?.dispose()
                }

                disposable = getAppInfosOptionalObservableList().subscribe()
            }
        }
        catch (e: RejectedExecutionException)
        {
            // A failure while subscribing is logged and this refresh is dropped.
            Timber.e(e)
        }
        catch (e: IllegalStateException)
        {
            Timber.e(e)
        }
    }

    interface SponsoredAppsListener
    {
        fun onSponsoredAppsLoaded(apps: List<AppInfo>)
    }


    companion object
    {
        // Created on first getInstance call; the listener methods use this instance's list.
        private var instance: SponsoredAppsPresenter? = null
        fun getInstance(): SponsoredAppsPresenter
        {
            if (instance == null) instance = SponsoredAppsPresenter()
            return instance as SponsoredAppsPresenter
        }
    }


    private fun isExpired(): Boolean
    {
        // Thirteen minutes is 780,000,000,000 ns, so a result stored at t and checked at t plus
        // 780,000,000,000 is already expired.
        return System.nanoTime() - lastAppsRefresh!! >= TimeUnit.NANOSECONDS.convert(13, TimeUnit.MINUTES)
    }

}
