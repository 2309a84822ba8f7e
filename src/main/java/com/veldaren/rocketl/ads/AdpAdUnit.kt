/*
 * Builds an ad unit from one JSON ad record. Tracking URLs come from the top level, and display
 * text comes from an optional EmailContent object. A click appends optional query parameters to
 * the click URL and logs Firebase and Branch events. It also updates a rolling click counter kept
 * by SettingsItemPresenter, then opens the URL. An impression sends a GET to the impression URL
 * through the manager's HTTP client. The manager records it only on success, and failures are
 * tracked with adId, status code and error class. wrapView places the ad's view inside an
 * AdUnitAdView and ties the button tagged "callToActionView" to the click path.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.loopj.android.http.AsyncHttpResponseHandler
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.access.utils.IntentLauncher
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import cz.msebera.android.httpclient.Header
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import org.json.JSONObject
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class AdpAdUnit(json: JSONObject, adManager: AdManager) : AdUnit(adManager) {
    /**
     * Null when the key is absent or JSON null; then recordImpression sends no request.
     */
    val impressionUrl: String?
    val clickUrl: String?

    override val type: Type
        get() = Type.ADP

    /**
     * Only set when EmailContent is present; stays null otherwise.
     */
    private var advertiserUrl: String? = null

    init {
        adId = json.optString("AdId")
        impressionUrl = optString(json, "ImpressionUrl")
        clickUrl = optString(json, "ClickUrl")
        htmlOverride = optString(json, "HtmlOverrride")
        val emailContent = json.optJSONObject("EmailContent")
        if (emailContent != null) {
            // Headline and advertiser both take the same "From" value.
            headline = optString(emailContent, "From")
            advertiser = optString(emailContent, "From")
            subject = optString(emailContent, "Subject")
            body = optString(emailContent, "Body")
            hotspot = optString(emailContent, "Hotspot")
            if (hotspot != null) {
                // Stored as plain text, with markup and entities converted. For example, "&amp;"
                // becomes "&".
                hotspot = Html.fromHtml(hotspot!!).toString()
            }
            // A missing or null CTA falls back to "Get Started".
            callToAction = optString(emailContent, "CTA") ?: "Get Started"
            advertiserUrl = optString(emailContent, "AdvertiserUrl")
        }
    }

    override fun performClick(context: Context) {
        performClick(context, emptyMap())
    }

    /**
     * Without a clickUrl this returns at once, with no event logged and nothing opened.
     */
    fun performClick(context: Context, params: Map<String, String>) {
        val instance = SettingsItemPresenter.getInstance(context)
        var clickUrl = clickUrl ?: return
        if (clickUrl != null) {
            if (!params.isEmpty()) {
                try {
                    // Parameters are added after any existing query; a query of a=1 with params
                    // {s=home} becomes a=1&s=home. If parsing throws, the URL is used unchanged.
                    val builder = Uri.parse(clickUrl).buildUpon()
                    for ((key, value) in params) {
                        builder.appendQueryParameter(key, value)
                    }
                    clickUrl = builder.build().toString()
                } catch (e: Exception) {
                    Timber.e("There was an issue trying to append params to an ADP click url: url = $clickUrl")
                }

            }
            // The same bundle is reused for the five-click event below, so both events carry the
            // final click URL.
            val bundle = Bundle()
            bundle.putString("clickUrl", clickUrl)
            FirebaseAnalytics.getInstance(context).logEvent("adp_ad_click", bundle)

            val mTimeLong = Date().time
            val timeFirstAdClicked: Long = instance.yahooAdDayPeriod
            // Example: if the window began 8 days ago, the gap exceeds 7 days, the count resets
            // and this click becomes 1 in a new window. If it began 2 days ago with 4 clicks
            // counted, this click reaches 5, which logs yahoo_ad_click and restarts the count at
            // 0.
            val mTimeGap = mTimeLong - timeFirstAdClicked
            val mDayPeriod = mTimeGap <= TimeUnit.DAYS.toMillis(7)
            // once the 7-day period has passed, start a new window from this click
            if (!mDayPeriod) {
                instance.yahooAdClicks = 0
                instance.yahooAdDayPeriod = mTimeLong
            }
            // increase the click count
            instance.yahooAdClicks = instance.yahooAdClicks + 1
            // if clicks within the 7-day period reach 5 (included), reset the count, record the time stamp and log an event
            // else do nothing
            if (instance.yahooAdClicks >= 5) {
                instance.yahooAdClicks = 0
                instance.yahooAdDayPeriod = mTimeLong
                FirebaseAnalytics.getInstance(context).logEvent("yahoo_ad_click", bundle)
            }

            // Carries the ad id and the click URL after parameters were appended.
            val branchUniversalObject = BranchUniversalObject()
                    .setTitle("adp_ad_click")
                    .setContentMetadata(
                            ContentMetadata()
                                    .addCustomMetadata("ad_id", adId.toString())
                                    .addCustomMetadata("ad_click_url", clickUrl)
                                    .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT))
            BranchEvent(BRANCH_STANDARD_EVENT.CLICK_AD).addContentItems(branchUniversalObject).logEvent(context)

            Timber.v("AdpAdUnit clickUrl: $clickUrl")
            IntentLauncher(context).launchActionView(clickUrl, context.getString(R.string.no_application_found))
        }
    }

    /**
     * recordImpression passes no params, so on that path the URL is requested exactly as stored.
     */
    private fun recordImpressionFromUrl(_url: String, params: Map<String, String> = emptyMap()) {
        var url = _url
        if (!params.isEmpty()) {
            try {
                val builder = Uri.parse(url).buildUpon()
                for ((key, value) in params) {
                    builder.appendQueryParameter(key, value)
                }
                url = builder.build().toString()
            } catch (e: Exception) {
                Timber.e("There was an issue in trying to parse an impression url as a URI, skipping appending additional params. (url = $url)")
            }

        }
        // Requests go out asynchronously with the application context. Only a successful response
        // makes the manager record this unit's impression.
        manager.client.get(LauncherApp.application, url, object : AsyncHttpResponseHandler() {
            override fun onSuccess(code: Int, headers: Array<Header>?, body: ByteArray?) {
                manager.recordImpression(this@AdpAdUnit)
            }

            override fun onFailure(code: Int, headers: Array<Header>?, body: ByteArray?, error: Throwable?) {
                // Simple class name of the throwable, or null when none was given.
                val errorProp = error?.javaClass?.simpleName
                Utils.trackEvent("adp_impression_request_failure", null, mapOf("adId" to adId, "code" to code.toString(), "error" to errorProp), false)
            }
        })
    }

    /**
     * With no impressionUrl nothing is sent and the manager records nothing.
     */
    override fun recordImpression(_manager: AdManager) {
        if (impressionUrl != null) {
            recordImpressionFromUrl(impressionUrl)
        }
    }

    override fun wrapView(context: Context, view: View, adManager: AdManager): View {
        val wrapper = AdUnitAdView(context)
        wrapper.adUnit = this
        wrapper.adManager = adManager
        // The ad view fills the wrapper's width and takes its own height.
        wrapper.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // If no view carries the tag, the safe calls skip both the text and the click binding.
        val callToActionView = view.findViewWithTag<Button>("callToActionView")
        callToActionView?.text = callToAction
        callToActionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(_view: View?) {
                performClick(context)
            }
        })
        return wrapper
    }

    companion object {
        /**
         * Returns null when the key is missing or holds JSON null; otherwise JSONObject gives the
         * value as a string, so a number comes back as text.
         */
        fun optString(json: JSONObject, key: String): String? {
            return if (!json.isNull(key)) json.optString(key, null) else null
        }
    }
}
