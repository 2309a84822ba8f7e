/*
 * An activity that shows an interstitial page inside a WebView it creates and then returns to the
 * caller with RESULT_OK when closed. onCreate sets up the close button, clears the cache, history
 * and cookies, and installs a WebViewClient. It then waits for event params, and only inside that
 * callback does it pick the URL and load it. The client tracks impressions and load errors against
 * the Placement read from the intent, and sends every navigation out to a browser activity. A Job
 * tied to Dispatchers.Main scopes the loading coroutine, and onDestroy cancels it after tearing
 * down the WebView.
 */
package com.veldaren.rocketl.ads.yahoo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity

import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.util.Utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class WebViewInterstitialActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Cancelled only in onDestroy. onResume swaps in a fresh Job if this one was cancelled, so
     * later launches are not dropped silently.
     */
    private var mJob: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private lateinit var webView: WebView
    /**
     * Stays null until the event-params callback picks the URL.
     */
    var webUrl:String? = null
    private lateinit var placement: Placement
    /**
     * Read from the app-wide LauncherAppState when the activity is constructed, before onCreate
     * runs.
     */
    private val experimentManager: ExperimentManager = LauncherAppState.getInstance().experimentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A layout failure is only printed, and onCreate then carries on to the view lookups
            // below.
            setContentView(com.mobi.sportshub.R.layout.activity_web_view_interstitial)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        findViewById<ImageButton>(R.id.button_interstitial_close).setOnClickListener { returnToLauncher() }

        val imageButtonClose = findViewById<ImageButton>(R.id.button_interstitial_close)
        var imageButtonCloseParams = imageButtonClose.layoutParams as FrameLayout.LayoutParams
        // Any value other than "right", including an unset one, puts the button top-start. Each
        // branch also logs which side was shown.
        if (experimentManager.getInterstitialClosePosition() == "right") {
            imageButtonCloseParams.gravity = Gravity.END or Gravity.TOP
            Utils.trackEvent("interstitial_close_right")
        } else {
            imageButtonCloseParams.gravity = Gravity.START or Gravity.TOP
            Utils.trackEvent("interstitial_close_left")
        }
        // The gravity change only takes effect once the modified params are assigned back to the
        // view.
        imageButtonClose.layoutParams = imageButtonCloseParams

        // Required extra. onPageStarted and trackError both read placement.location from it.
        placement = intent.getSerializableExtra("placement_extra") as Placement

        val webViewLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Built in code rather than inflated and added to the container, so onDestroy detaches it
        // from its parent before destroying it.
        webView = WebView(this).apply { layoutParams = webViewLayoutParams }

        val relativeLayout = findViewById<FrameLayout>(R.id.webview_container)
        relativeLayout.addView(webView)

        // don't use cached data
        webView.clearCache(true)
        webView.clearHistory()

        // remove cookies
        clearCookies()

        with(webView) {
            settings.javaScriptEnabled = true
            // Set intercepting non-HTTP schemes listener
            webViewClient = object : WebViewClient() {

                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                   if(request?.url.toString().startsWith("market:") || request?.url.toString().startsWith("http://market")){
                       val packageName = (request?.url).toString().split("id=").getOrNull(1)
                       if (packageName != null) {
                           startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                       }
                   }
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Here intent is the activity's own intent property, so this assignment
                    // replaces it. Every navigation goes to the browser activity, and returning
                    // true stops the WebView from loading it.
                    intent = KeyboardUtils.getBrowserActivityForBigKeyboard(this@WebViewInterstitialActivity)
                    intent.putExtra("source","webview_interstitial")
                    intent.data = request?.url
                    startActivity(intent)
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Fires once per page start, so redirects inside the WebView count as more
                    // impressions.
                    val eventParams = experimentManager.getConfigMap()
                    eventParams["placement"] = placement.location
                    Utils.trackEvent("interstitial_impression", placement.location, eventParams, false)
                    Timber.i("Interstitial Opened for ${placement.location}")
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // The HTTP status code, while onReceivedError passes a WebView error code and
                    // onReceivedSslError passes SslError.primaryError. All three share trackError.
                    val error_code = errorResponse?.statusCode
                    trackError(error_code)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    val error_code = error?.errorCode
                    trackError(error_code)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(view, handler, error)
                    val error_code = error?.primaryError
                    trackError(error_code)
                }
            }
        }
       // Loading waits on this callback. The URL cannot be built until the query params exist.
       Utils.getEventParams(false, object : Utils.ParamsCallback {
            override fun onReady(queryParams: String) {
                // Runs on Main because coroutineContext uses Dispatchers.Main. mJob is
                // cancelled only in onDestroy, so a pause before params arrive does not
                // stop the page from loading.
                launch {
                    val interstitial_type = intent.getIntExtra("INTERSTITIAL_TYPE_EXTRA",0)
                    // Type 1 uses the fixed offer URL. Any other value, including the default 0
                    // when the extra is absent, uses the search URL. There queryParams is appended
                    // verbatim, followed by searchsrc.
                    if(interstitial_type == 1){
                        webUrl="https://offers.example/redeem?tid=00000000-0000-0000-0000-000000000000"
                    }else{
                        webUrl="https://search.example/keywordblock/interstitial$queryParams&searchsrc=$SEARCH_SRC"
                    }
                    webView.loadUrl(webUrl)
                }
            }
       })
    }

    override fun onResume() {
        super.onResume()
        // Brings back a working scope if the Job was cancelled.
        if (mJob.isCancelled) {
            mJob = Job()
        }
    }

    override fun onPause() {
        // Zero resources turn off the transition animation when leaving.
        overridePendingTransition(0,0)
        super.onPause()
    }

    /**
     * Back does the same as the close button: it sets RESULT_OK and finishes.
     */
    override fun onBackPressed() = returnToLauncher()

    private fun clearCookies() {
        when {
            // From API 22 the async removeAllCookies is used, with no callback, and flush writes
            // the result to storage. Older versions use CookieSyncManager around the synchronous
            // removal calls.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            }
            else -> {
                val cookieSyncMngr = CookieSyncManager.createInstance(this)
                cookieSyncMngr.startSync()
                val cookieManager : CookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncMngr.stopSync()
                cookieSyncMngr.sync()
            }
        }
    }

    private fun returnToLauncher(){
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun trackError(integer: Int?) {
        Timber.i("Interstitial Failed to Open under code: $integer. for placement: ${placement.location}")

        val eventParams = experimentManager.getConfigMap()
        eventParams["placement"] = placement.location
        // Only inbox_tab_placement sends an analytics event, with the code embedded in the event
        // name. Other placements are only logged.
        if (placement.location == "inbox_tab_placement")
            Utils.trackEvent("interstitial_failed_to_load error_code: "+integer, placement.location, eventParams, false)
    }

    override fun onDestroy() {
        // Guards against onCreate having failed before the WebView was created.
        if (::webView.isInitialized) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            // Detaching, stopping and disabling JavaScript happen before destroy, so the view is
            // out of the hierarchy and idle when it is released.
            webView.settings.javaScriptEnabled = false
            webView.removeAllViews()
            webView.destroy()
        }
        // Stops a pending load coroutine from calling loadUrl on the destroyed WebView.
        mJob.cancel()
        super.onDestroy()
    }

    companion object {

        /**
         * Sent as the searchsrc query value on the search URL.
         */
        private const val SEARCH_SRC = "webview_interstitial"
    }
}
