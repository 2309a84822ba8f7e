/*
 * Shows a chart for one ticker symbol by loading a bundled HTML page in a WebView that is built in
 * code. onCreate reads the symbol from the launching intent, records an analytics event and then
 * calls initWebView. initWebView configures the view and gives the page a JavaScript bridge. It
 * also routes requests under /assets/ through an asset loader, shows load errors as toasts and
 * sends the page's console output to the log. The symbol lives in a lateinit field, so it must be
 * set before initWebView builds the page URL.
 */
package com.veldaren.rocketl.customcontent.finance.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewAssetLoader
import com.veldaren.rocketl.customcontent.finance.utils.JSApplicationBridge
import com.veldaren.rocketl.util.Utils

class ChartActivity : AppCompatActivity() {

    /**
     * Set only in onCreate from the "symbol" extra; reading it before that throws.
     */
    lateinit var symbol: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required: if the intent has no "symbol" string, the !! throws and the
        // activity fails to start.
        symbol = intent.getStringExtra("symbol")!!
        // Runs on every onCreate call, with the symbol as the only entry in the event's property
        // map.
        Utils.trackEvent("finance_chart_opened", "finance_watchlist", mapOf("symbol" to symbol), false)
        initWebView()
    }

    override fun finish() {
        super.finish()
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {

        // The WebView is created in code and later becomes the whole content view, so no layout
        // file is involved.
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccessFromFileURLs = true
        webView.setBackgroundColor(Color.parseColor("#222222"))
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Allows loads from non-secure origins inside secure pages.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.textZoom = 100

        // The symbol goes straight into the query string, so for symbol AAPL the page opens with
        // ?symbol=AAPL; onPageFinished compares against this same string.
        val chartingLibraryUrl = "file:///android_asset/charting_library/showChart.html?symbol=$symbol"

        // Page scripts see a JSApplicationBridge bound to this activity as the global object
        // ApplicationBridge; it is added before loadUrl so it is present when the page runs.
        webView.addJavascriptInterface(
            JSApplicationBridge(this),
            "ApplicationBridge"
        )

        // Maps request paths under /assets/ to files in the app's assets folder; for requests the
        // loader does not handle it returns null.
        val webViewAssetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(applicationContext))
            .build()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url.equals(chartingLibraryUrl)) {
                }

            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Every request passes through the asset loader first.
                val webViewAssetLoaderResponse = webViewAssetLoader.shouldInterceptRequest(request.url)
                if (webViewAssetLoaderResponse != null) {
                    // The match ignores case and checks only the URL's ending, so any URL ending
                    // in js or JS is served as JavaScript.
                    if (request.url.toString().endsWith("js", true)) {
                        webViewAssetLoaderResponse.mimeType = "text/javascript"
                    }
                    // Store links are opened in the Play Store instead of the chart page
                    if (request.url.toString().startsWith("market:") or request.url.toString().startsWith("http://market")) {
                        val id =  request.url.toString().split("id=")[1]
                        val intent =  Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
                        startActivity(intent)
                    }
                }

                // A non-null response serves the asset directly; null lets the WebView load the
                // request itself.
                return webViewAssetLoaderResponse
            }
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse
            ) {
                // The message joins the failing URL with the server's reason phrase; the request
                // is forced non-null with !!.
                Toast.makeText(
                    this@ChartActivity.applicationContext,
                    "WebView Error " + request!!.url.toString() + " " + errorResponse.reasonPhrase,
                    Toast.LENGTH_SHORT
                ).show()
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError
            ) {
                // General load failures show a fixed message without the URL or error details.
                Toast.makeText(
                    this@ChartActivity.applicationContext,
                    "WebView Error",
                    Toast.LENGTH_SHORT
                ).show()
                super.onReceivedError(view, request, error)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true marks each console message as handled after logging it at debug level
            // under the tag "WebView".
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d("WebView", consoleMessage.message())
                return true
            }
        }
        // Loading starts before the view is attached; setContentView then shows it, and the bar
        // colors are set last.
        webView.loadUrl(chartingLibraryUrl)
        setContentView(webView)
        window.navigationBarColor = Color.parseColor("#131521")
        window.statusBarColor = Color.parseColor("#131521")
    }


}
