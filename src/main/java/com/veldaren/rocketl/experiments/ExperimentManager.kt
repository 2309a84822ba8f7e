/*
 * Reads Firebase Remote Config values under fixed keys and hands them to the launcher as typed
 * flags, numbers, strings and resource ids. Many display flags are also gated on the device's SDK
 * level against the remotely set "limit_modern_layout_api" threshold. Some string getters turn
 * blank values into null. shouldShowLocalSearch compares a tracker-supplied user class date with a
 * remote minimum date. getConfigMap captures a snapshot of most of these values as strings, adding
 * a group of shield entries only when the launcher reports itself as the shield variant.
 */
package com.veldaren.rocketl.experiments

import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.di.AppComponent
import com.veldaren.rocketl.util.LauncherUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The injected remoteConfig is the only state. Every getter reads it again on each call and
 * nothing is cached, so results can change as soon as a different config becomes active.
 */
class ExperimentManager(private val remoteConfig: FirebaseRemoteConfig) {

    fun isDefaultServiceEnabled(): Boolean {
        return remoteConfig.getBoolean("default_launcher_service_enabled")
    }

    fun isInboxPollingEnabled(): Boolean {
        return remoteConfig.getBoolean("inbox_polling_service_enabled")
    }

    fun shouldShowIconBadges(): Boolean {
        return remoteConfig.getBoolean("show_icon_badges")
    }

    fun shouldShowSwipeRightPrompt(): Boolean {
        return remoteConfig.getBoolean("should_show_swipe_right_prompt")
    }

    fun shouldShowWalkthrough(): Boolean {
        return remoteConfig.getBoolean("should_show_walkthrough")
    }

    fun shouldShowRatingPrompt(): Boolean {
        return remoteConfig.getBoolean("should_show_rating_prompt")
    }

    fun shouldShowLegacyKeywordTag(): Boolean {
        return remoteConfig.getBoolean("show_legacy_keyword_tag")
    }

    fun shouldShowCustomContentNativeAdUnitCta(): Boolean {
        return remoteConfig.getBoolean("show_custom_content_native_ad_cta")
    }

    fun shouldShowInterstitialWalkthrough(): Boolean {
        return remoteConfig.getBoolean("show_walkthrough_interstitial_ad")
    }

    fun shouldShowNativeBrowser(): Boolean {
        return remoteConfig.getBoolean("show_native_browser")
    }

    fun showMultipleAdsInList(): Boolean {
        return remoteConfig.getBoolean("show_multiple_ad_in_list")
    }

    fun adInsertPosition(): Int {
        // Remote Config stores whole numbers as Long. toInt keeps only the low 32 bits, so a value
        // outside the Int range comes back as a different, possibly negative, position.
        return remoteConfig.getLong("what_position_insert_ad_into").toInt()
    }

    fun getHomepageLayout(): String {
        // When the config info reports a fetch time of -1, the method returns the literal
        // "not_set" instead of reading default_homepage_layout. getConfigMap puts this string
        // under "layout".
        return if (remoteConfig.info.fetchTimeMillis == -1L) {
            "not_set"
        } else {
            remoteConfig.getString("default_homepage_layout")
        }
    }

    fun getInterstitialClosePosition(): String {
        return remoteConfig.getString("interstitial_close_position")
    }

    fun getMinimumLocalSearchUserclass(): String {
        return remoteConfig.getString("minimum_local_search_userclass")
    }

    fun getNumOfNativeAdsForFeed(): Int {
        return remoteConfig.getLong("number_of_diff_native_ads_for_content_feed").toInt()
    }

    fun shouldShowLocalSearch(): Boolean {
        // Both dates are expected in yyyyMMdd form, for example "20190601". The minimum comes from
        // remote config and the user's own class comes from the tracker reached through the
        // application's AppComponent.
        val minimumLocalSearchUserclass = getMinimumLocalSearchUserclass()
        val launcherApp = LauncherApp.application as LauncherApp
        val launcherComponent: AppComponent = launcherApp.appComponent
        val userClass = launcherComponent.launcherTracker.tracker.getUserClass()

        // SimpleDateFormat is lenient by default, so an out-of-range value such as "20191340"
        // rolls forward into a later real date instead of failing to parse.
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
        var date: Date
        var minDate: Date
        try {
            // Any exception from parsing the user class makes the user date "now". Now is at or
            // after any past minimum, so an unreadable user class passes the check against a dated
            // minimum.
            date = formatter.parse(userClass)
        } catch (e: Exception) {
            date = Date()
        }

        try {
            // An unreadable minimum becomes "now". For example, with user class "20200115" and
            // minimum "garbage", the comparison is 2020-01-15 >= today, which is false for current
            // dates.
            minDate = formatter.parse(minimumLocalSearchUserclass)
        } catch (e: Exception) {
            minDate = Date()
        }
        // Date is Comparable, so >= uses compareTo. For example, user "20200115" against minimum
        // "20190601" gives true, and user "20190101" against the same minimum gives false.
        return date >= minDate
    }

    fun showIconTitleOnHotseat(): Boolean {
        // This gate is the reverse of the others. Titles show when the flag is on OR the device is
        // below the limit. With a limit of 26, an SDK 24 device always shows titles, and an SDK 28
        // device follows the flag.
        return remoteConfig.getBoolean("show_icon_title_on_hotseat") || Build.VERSION.SDK_INT < getApiLimit()
    }

    fun showAllAppsBaseViewTransparent(): Boolean {
        // Like the other "&&" gates, this is true only when the flag is on and the device SDK is
        // at or above the remote limit. With a limit of 26, an SDK 24 device always gets false.
        return remoteConfig.getBoolean("show_all_apps_base_view_transparent") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun removeHotseatPadding(): Boolean {
        return remoteConfig.getBoolean("remove_hotseat_padding") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun getAllAppsBackgroundColor(): Int {
        // On devices at or above the limit, the color comes from the remote string. Below the
        // limit, it comes from the bundled all_apps_container_color resource and the remote value
        // is ignored.
        return if (Build.VERSION.SDK_INT >= getApiLimit()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for strings it does not recognise, including an empty one.
            Color.parseColor(remoteConfig.getString("all_apps_background_color"))
        } else {
            ContextCompat.getColor(LauncherApp.application.applicationContext, R.color.all_apps_container_color)
        }
    }

    fun isAllAppsDarkStatusBar(): Boolean {
        return remoteConfig.getBoolean("all_apps_dark_status_bar") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun isAllAppsSearchDark(): Boolean {
        return remoteConfig.getBoolean("all_apps_search_dark") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun showAllAppsSearchNativeAd(): Boolean {
        return remoteConfig.getBoolean("show_all_apps_search_native_ad")
    }

    fun isAllAppsIconTextDark(): Boolean {
        return remoteConfig.getBoolean("all_apps_icon_text_dark") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun isHomeLayoutModern(): Boolean {
        return remoteConfig.getBoolean("is_home_layout_modern") && Build.VERSION.SDK_INT >= getApiLimit()
    }

    fun isDeviceSamsung(): Boolean {
        // Matching is exact and case-sensitive. Only "samsung" and "Samsung" match, in either
        // BRAND or MANUFACTURER, so a value like "SAMSUNG" returns false.
        return Build.BRAND == "samsung" || Build.BRAND == "Samsung" ||
                Build.MANUFACTURER == "samsung" || Build.MANUFACTURER == "Samsung"
    }

    fun isDeviceOnePlus(): Boolean {
        // The same exact-case check as isDeviceSamsung, covering the "OnePlus" and "oneplus"
        // spellings.
        return Build.BRAND == "OnePlus" || Build.BRAND == "oneplus" ||
                Build.MANUFACTURER == "oneplus" || Build.MANUFACTURER == "OnePlus"
    }

    fun showWallpaperPickerWidget(): Boolean {
        return remoteConfig.getBoolean("show_wallpaper_picker_icon")
    }

    fun showAccessNotificationWidget(): Boolean {
        return remoteConfig.getBoolean("show_access_notification_icon")
    }

    fun showYahooInterstitialNativeView(): Boolean {
        return remoteConfig.getBoolean("yahoo_interstitial_native_view")
    }

    fun setEmailRateImageTest(): String {
        return remoteConfig.getString("email_rate_image_test")
    }

    fun showDefaultOverlay(): String {
        return remoteConfig.getString("show_default_overlay")
    }

    fun hideLauncherIconsAllApps(): Boolean {
        return remoteConfig.getBoolean("hide_launcher_icons_all_apps")
    }

    fun showEmailNewLargeOverLay(): Boolean {
        return remoteConfig.getBoolean("show_new_large_overlay")
    }

    fun showHomeBtnSearch(): Boolean {
        return remoteConfig.getBoolean("enable_home_search_button")
    }

    fun getQsbDrawable(): Int {
        // The drawable is chosen from the private show_rounded_qsb flag. True selects the rounded
        // panel shape and false selects the squared one.
        return if (shouldShowRoundedQsb())
            R.drawable.quantum_panel_shape_rounded
        else
            R.drawable.quantum_panel_shape_squared
    }

    fun getFeaturedArticleTag(): String {
        // fetch(0) starts an asynchronous fetch with a zero cache expiration and does not wait for
        // it or activate it. The getString call that follows therefore returns the value that is
        // already active.
        remoteConfig.fetch(0)
        return remoteConfig.getString("featured_content_tag")
    }

    fun showFunctionUpdatedDefaultPrompt(): Boolean {
        return remoteConfig.getBoolean("function_updated_default_prompt")
    }

    fun showFunctionDefaultOverlay(): Boolean {
        return remoteConfig.getBoolean("function_default_overlay")
    }

    // Notifications
    fun isNotificationBadgeAlertStyleEnabled(): Boolean {
        return remoteConfig.getBoolean("notification_badge_alert_style_enabled")
    }

    // Walkthrough
    fun isAccessInterstitialABTestEnabled(): Boolean {
        return remoteConfig.getBoolean("access_interstitial_ab_test_enabled")
    }

    fun isWalkthroughSkipTestEnabled(): Boolean {
        return remoteConfig.getBoolean("access_walkthrough_skip_test_enabled")
    }

    fun getWalkthroughSkipStyleForced(): String {
        return remoteConfig.getString("access_walkthrough_skip_style_forced")
    }

    fun isBiggerSearchBarEnabled(): Boolean {
        return remoteConfig.getBoolean("access_bigger_search_bar_enabled")
    }

    fun getNewsFeedHotspotSizeForced(): String {
        return remoteConfig.getString("access_newsfeed_hotspot_size_forced")
    }

    fun getEnableNotificationsProductScreenStyleForced(): String {
        return remoteConfig.getString("access_enable_notifications_product_screen_style_forced")
    }

    fun getLargeDateTimeStyleForced(): String {
        return remoteConfig.getString("access_large_date_time_style_forced")
    }

    // AppView
    fun getAccessAppViewInterstitialFrequencyCapMillis(): Long {
        // The remote value is in minutes and is converted to milliseconds in Long arithmetic. For
        // example, 30 becomes 30 × 60 × 1000 = 1,800,000.
        return remoteConfig.getLong("access_appview_interstitial_cap_minutes") * 60 * 1000
    }

    // Function
    fun getFunctionKWBHotspotDesign(): String {
        return remoteConfig.getString("function_kwb_hotspot_design")
    }

    // Feed Native Ad
    fun isFeedNativeAdpAdEnabled(): Boolean {
        return remoteConfig.getBoolean("feed_adp_native_ad_enabled")
    }

    fun isNewsFeedNewHotspotStyleTestEnabled(): Boolean {
        return remoteConfig.getBoolean("access_newsfeed_new_hotspot_style_test_enabled")
    }

    fun getFeedNativeAdpAdFrequency(): Int {
        // Narrowed to Int in the same way as adInsertPosition.
        return remoteConfig.getLong("feed_adp_native_ad_frequency").toInt()
    }

    fun getFeedNativeAdpAdPageSize(): Int {
        return remoteConfig.getLong("feed_adp_native_ad_page_size").toInt()
    }


    //Access
    fun isAccessCustomNotificationStyleEnabled(): Boolean {
        return remoteConfig.getBoolean("access_custom_notification_style_enabled")
    }

    fun getFeedNativeAdpAdCTA(): String? {
        // An empty or whitespace-only remote value becomes null, so callers can tell "no CTA
        // configured" apart from real text. The color getters below return the raw string with no
        // such mapping.
        return remoteConfig.getString("feed_adp_native_ad_cta").let { if (it.isNullOrBlank()) null else it }
    }

    fun getFeedNativeAdpAdColorScheme(): String? {
        return remoteConfig.getString("feed_adp_native_ad_color")
    }

    fun getFeedNativeAdpAdImage(): String? {
        return remoteConfig.getString("feed_adp_native_ad_image").let { if (it.isNullOrBlank()) null else it }
    }

    fun getFeedNativeAdpAdTextColor(): String? {
        return remoteConfig.getString("feed_adp_native_ad_color_text")
    }

    // Sponsored interstitials
    fun getInterstitialFreqCap(placement: String): Long {
        // The key is built from the caller's placement. For example, placement "search" reads
        // "interstitial_freq_cap_search", so each placement needs its own remote key.
        return remoteConfig.getLong("interstitial_freq_cap_" + placement)
    }

    //Messenger
    fun getMessengerUniqueContentAdId(): String? {
        return remoteConfig.getString("messenger_unique_content_interstitial_id")
    }

    fun getMessengerLiteUniqueContentAdId(): String? {
        return remoteConfig.getString("messenger_lite_unique_content_interstitial_id")
    }

    fun getMessengerSearchAdId(): String? {
        return remoteConfig.getString("messenger_search_interstitial_id")
    }

    //Messenger Inbox native CTA
    fun getMessengerInboxAdStyling(): String? {
        return remoteConfig.getString("messenger_inbox_ad_styling")
    }

    fun getMessengerAdUnitButtonColor(): String? {
        return remoteConfig.getString("messenger_ad_unit_button_color")
    }

    fun getMessengerAdUnitIconUrl(): String? {
        return remoteConfig.getString("messenger_ad_unit_icon_url")
    }

    fun getMessengerAdUnitTextLines(): String? {
        return remoteConfig.getString("messenger_ad_unit_text_lines")
    }

    fun getMessengerAdUnitButtonTextColor(): String? {
        return remoteConfig.getString("messenger_ad_unit_button_text_color")
    }

    fun getMessengerAdUnitButtonSize(): String? {
        return remoteConfig.getString("messenger_ad_unit_button_size")
    }

    fun getMessengerAdUnitButtonRoundCorner(): String? {
        return remoteConfig.getString("messenger_ad_unit_button_round_corner")
    }

    //Email
    fun getEmailUniqueContentAdId(): String? {
        return remoteConfig.getString("email_unique_content_interstitial_id")
    }

    fun getEmailSearchAdId(): String? {
        return remoteConfig.getString("email_search_home_interstitial_id")
    }

    fun getEmailHomeBtnSearchAdId(): String? {
        return remoteConfig.getString("email_home_btn_search_interstitial_id")
    }

    fun getSportsDefaultLayoutDesign(): String {
        return remoteConfig.getString("default_layout_abtest").toString()
    }

    fun getEmailStartFreshStyle(): String {
        return remoteConfig.getString("email_start_fresh_style")
    }

    fun getEmailNativeIconTest(): String {
        return remoteConfig.getString("email_native_icon_test")
    }

    fun getSpecialEmailOverLay(): String {
        return remoteConfig.getString("email_special_homescreen_overlay")
    }

    //Shield
    fun getShieldAppLockNativeAdpAdFrequency(): Int {
        return remoteConfig.getLong("shield_app_lock_adp_ad_frequency").toInt()
    }

    fun getShieldAppLockNativeAdpAdPageSize(): Int {
        return remoteConfig.getLong("shield_app_lock_adp_ad_page_size").toInt()
    }

    fun getShieldAppLockNativeAdpAdCTA(): String? {
        // Blank values map to null, as in the feed CTA getter.
        return remoteConfig.getString("shield_app_lock_adp_ad_cta").let { if (it.isNullOrBlank()) null else it }
    }

    fun getShieldAppLockNativeAdpAdColorScheme(): String? {
        return remoteConfig.getString("shield_app_lock_adp_ad_color")
    }

    fun getShieldAppLockNativeAdpAdImage(): String? {
        // Blank values map to null here too. getConfigMap later keeps only the final path segment
        // of this image value.
        return remoteConfig.getString("shield_app_lock_adp_ad_image").let { if (it.isNullOrBlank()) null else it }
    }

    fun getShieldAppLockNativeAdpAdTextColor(): String? {
        return remoteConfig.getString("shield_app_lock_adp_ad_color_text")
    }

    fun getShieldLockscreenAdpAdCTA(): String? {
        return remoteConfig.getString("lockscreen_adp_ad_cta").let { if (it.isNullOrBlank()) null else it }
    }

    fun getShieldLockscreenAdpAdColorScheme(): String? {
        return remoteConfig.getString("lockscreen_adp_ad_color")
    }

    fun getShieldLockscreenAdpAdImage(): String? {
        return remoteConfig.getString("lockscreen_adp_ad_image").let { if (it.isNullOrBlank()) null else it }
    }

    fun getShieldLockscreenAdpAdTextColor(): String? {
        return remoteConfig.getString("lockscreen_adp_ad_color_text")
    }

    fun getShieldDefaultOkBtnText(): String? {
        return remoteConfig.getString("default_prompt_ok_button_text")
    }

    fun getShieldDefaultDismissBtnText(): String? {
        return remoteConfig.getString("default_prompt_dismiss_button_text")
    }

    fun getShieldSecurityQuestionEnabled(): Boolean {
        return remoteConfig.getBoolean("security_question_enabled")
    }

    /**
     * Each value is read through its getter and converted to a String. Booleans become "true" or
     * "false", numbers become decimal text, and null getter results become the text "null".
     * Because getApiLimit is reached through several gated getters, an unparsable limit string
     * makes this whole call throw.
     */
    fun getConfigMap(): HashMap<String, String> {
        val layout = getHomepageLayout()
        val showIconBadges = shouldShowIconBadges().toString()
        val showRoundedQsb = shouldShowRoundedQsb().toString()
        val showSwipeRightPrompt = shouldShowSwipeRightPrompt().toString()
        val showRatingPrompt = shouldShowRatingPrompt().toString()
        val showLegacyKeywordTag = shouldShowLegacyKeywordTag().toString()
        val defaultServiceEnabled = isDefaultServiceEnabled().toString()
        val showWalkthrough = shouldShowWalkthrough().toString()
        val showCustomContentNativeAdUnitCta = shouldShowCustomContentNativeAdUnitCta().toString()
        val showInterstitialWalkthrough = shouldShowInterstitialWalkthrough().toString()
        val showNativeBrowser = shouldShowNativeBrowser().toString()
        val showMultipleAdsInList = showMultipleAdsInList().toString()
        val adInsertPosition = adInsertPosition().toString()
        val minimumLocalSearchUserClass = getMinimumLocalSearchUserclass()
        val hideLauncherIconsAllApps = hideLauncherIconsAllApps().toString()
        val showIconTitleOnHotseat = showIconTitleOnHotseat().toString()
        val showAllAppsBaseViewTransparent = showAllAppsBaseViewTransparent().toString()
        val removeHotseatPadding = removeHotseatPadding().toString()
        // The color Int is stored as signed decimal. For example, "#FF112233" is 0xFF112233, which
        // is stored as "-15654349".
        val allAppsBackgroundColor = getAllAppsBackgroundColor().toString()
        val limitModernLayoutApi = getApiLimit().toString()
        val allAppsDarkStatusBar = isAllAppsDarkStatusBar().toString()
        val allAppsSearchDark = isAllAppsSearchDark().toString()
        val showAllAppsSearchNativeAd = showAllAppsSearchNativeAd().toString()
        val allAppsIconTextDark = isAllAppsIconTextDark().toString()
        val isHomeLayoutModern = isHomeLayoutModern().toString()
        val interstitialClosePosition = getInterstitialClosePosition().toString()
        val yahooInterstitialNativeView = showYahooInterstitialNativeView().toString()
        val numOfDiffNativeAdsForFeed = getNumOfNativeAdsForFeed().toString()
        val feedNativeAdpAdFrequency = getFeedNativeAdpAdFrequency().toString()
        val feedNativeAdpAdEnabled = isFeedNativeAdpAdEnabled().toString()
        val feedNativeAdpAdPageSize = getFeedNativeAdpAdPageSize().toString()
        val feedNativeAdpAdCTA = getFeedNativeAdpAdCTA().toString()
        val feedNativeAdpAdColor = getFeedNativeAdpAdColorScheme().toString()
        val feedNativeAdpAdImage = getFeedNativeAdpAdImage().toString().substringAfterLast("/")
        val feedNativeAdpAdColorText = getFeedNativeAdpAdTextColor().toString()
        val appViewInterstitialFrequencyCapMillis = getAccessAppViewInterstitialFrequencyCapMillis().toString()

        val shieldAppLockNativeAdpAdFrequency = getShieldAppLockNativeAdpAdFrequency().toString()
        val shieldAppLockNativeAdpAdPageSize = getShieldAppLockNativeAdpAdPageSize().toString()
        val shieldAppLockNativeAdpAdCTA = getShieldAppLockNativeAdpAdCTA().toString()
        val shieldAppLockNativeAdpAdColor = getShieldAppLockNativeAdpAdColorScheme().toString()
        val shieldAppLockNativeAdpAdImage = getShieldAppLockNativeAdpAdImage().toString().substringAfterLast("/")
        val shieldAppLockNativeAdpAdColorText = getShieldAppLockNativeAdpAdTextColor().toString()

        val shieldLockscreenAdpAdCTA = getShieldLockscreenAdpAdCTA().toString()
        val shieldLockscreenAdpAdColor = getShieldLockscreenAdpAdColorScheme().toString()
        val shieldLockscreenAdpAdImage = getShieldLockscreenAdpAdImage().toString().substringAfterLast("/")
        val shieldLockscreenAdpAdColorText = getShieldLockscreenAdpAdTextColor().toString()

        val shieldDefaultOkBtnText = getShieldDefaultOkBtnText().toString()
        val shieldDefaultDismissBtnText = getShieldDefaultDismissBtnText().toString()
        val shieldSecurityQuestionEnabled = getShieldSecurityQuestionEnabled().toString()

        // This map is filled on every call but is merged into the result only for the shield
        // launcher.
        val shieldConfigs =  HashMap<String, String>()
        shieldConfigs.put("AppLockAdpAdFrequency", shieldAppLockNativeAdpAdFrequency)
        shieldConfigs.put("AppLockAdpAdCTA", shieldAppLockNativeAdpAdCTA)
        shieldConfigs.put("AppLockAdpAdColor", shieldAppLockNativeAdpAdColor)
        shieldConfigs.put("AppLockAdpAdImage", shieldAppLockNativeAdpAdImage)
        shieldConfigs.put("AppLockAdpAdColorText", shieldAppLockNativeAdpAdColorText)

        shieldConfigs.put("LockscreenAdpCTA", shieldLockscreenAdpAdCTA)
        shieldConfigs.put("LockscreenAdpColor", shieldLockscreenAdpAdColor)
        shieldConfigs.put("LockscreenAdpImage", shieldLockscreenAdpAdImage)
        shieldConfigs.put("LockscreenAdpColorText", shieldLockscreenAdpAdColorText)
        
        shieldConfigs.put("DefaultOkBtnText", shieldDefaultOkBtnText)
        shieldConfigs.put("DefaultDismissBtnText", shieldDefaultDismissBtnText)
        shieldConfigs.put("SecurityQuestionEnabled", shieldSecurityQuestionEnabled)

        // Keys in the result are map names, not Remote Config keys. For example,
        // show_custom_content_native_ad_cta is stored under "showUniqueContentNativeAdCta" and the
        // Yahoo flag under "isYInterstitialNativeView".
        val mapOfConfigs: HashMap<String, String> = HashMap()
        mapOfConfigs.put("layout", layout)
        mapOfConfigs.put("showIconBadges", showIconBadges)
        mapOfConfigs.put("showRoundedQsb", showRoundedQsb)
        mapOfConfigs.put("showWalkthrough", showWalkthrough)
        mapOfConfigs.put("showSwipeRightPrompt", showSwipeRightPrompt)
        mapOfConfigs.put("defaultServiceEnabled", defaultServiceEnabled)
        mapOfConfigs.put("showRatingPrompt", showRatingPrompt)
        mapOfConfigs.put("showUniqueContentNativeAdCta", showCustomContentNativeAdUnitCta)
        mapOfConfigs.put("showLegacyKeywordTag", showLegacyKeywordTag)
        mapOfConfigs.put("showInterstitialWalkthrough", showInterstitialWalkthrough)
        mapOfConfigs.put("showMultipleAdsInList", showMultipleAdsInList)
        mapOfConfigs.put("adInsertPosition", adInsertPosition)
        // This key was already put a few lines above. HashMap.put replaces the entry with the same
        // value, so the map still holds one entry for it.
        mapOfConfigs.put("showInterstitialWalkthrough", showInterstitialWalkthrough)
        mapOfConfigs.put("showNativeBrowser", showNativeBrowser)
        mapOfConfigs.put("minimumLocalSearchUserclass", minimumLocalSearchUserClass)
        mapOfConfigs.put("hideLauncherIconsAllApps", hideLauncherIconsAllApps)
        mapOfConfigs.put("showIconTitleOnHotseat", showIconTitleOnHotseat)
        mapOfConfigs.put("showAllAppsBaseViewTransparent", showAllAppsBaseViewTransparent)
        mapOfConfigs.put("removeHotseatPadding", removeHotseatPadding)
        mapOfConfigs.put("allAppsBackgroundColor", allAppsBackgroundColor)
        mapOfConfigs.put("limitModernLayoutApi", limitModernLayoutApi)
        mapOfConfigs.put("allAppsDarkStatusBar", allAppsDarkStatusBar)
        mapOfConfigs.put("allAppsSearchDark", allAppsSearchDark)
        mapOfConfigs.put("showAllAppsSearchNativeAd", showAllAppsSearchNativeAd)
        mapOfConfigs.put("allAppsIconTextDark", allAppsIconTextDark)
        mapOfConfigs.put("isHomeLayoutModern", isHomeLayoutModern)
        mapOfConfigs.put("interstitialClosePosition", interstitialClosePosition)
        mapOfConfigs.put("isYInterstitialNativeView", yahooInterstitialNativeView)
        mapOfConfigs.put("numOfDiffNativeAdsForFeed", numOfDiffNativeAdsForFeed)
        mapOfConfigs.put("appViewInterstitialFrequencyCapMillis", appViewInterstitialFrequencyCapMillis)

        mapOfConfigs.put("feedNativeAdpAdFrequency", feedNativeAdpAdFrequency)
        mapOfConfigs.put("feedNativeAdpAdEnabled", feedNativeAdpAdEnabled)
        mapOfConfigs.put("feedNativeAdpAdPageSize", feedNativeAdpAdPageSize)
        mapOfConfigs.put("feedNativeAdpAdCTA", feedNativeAdpAdCTA)
        mapOfConfigs.put("feedNativeAdpAdColor", feedNativeAdpAdColor)
        mapOfConfigs.put("feedNativeAdpAdColorText", feedNativeAdpAdColorText)
        mapOfConfigs.put("feedNativeAdpAdImage", feedNativeAdpAdImage)

        // putAll would overwrite clashing keys, but the shield keys have names distinct from the
        // base keys.
        if (LauncherUtils.isShieldLauncher())
            mapOfConfigs.putAll(shieldConfigs)
       return mapOfConfigs
    }

    private fun getApiLimit(): Int {
        // The limit is stored remotely as a string and parsed on every gated call. A blank or
        // non-numeric value makes Integer.parseInt throw NumberFormatException, and that exception
        // propagates out of every method that compares against the limit.
        return Integer.parseInt(remoteConfig.getString("limit_modern_layout_api"))
    }

    private fun shouldShowRoundedQsb(): Boolean {
        return remoteConfig.getBoolean("show_rounded_qsb")
    }

    companion object {
        /**
         * Repeats the instance check so callers without an ExperimentManager instance can test for
         * Samsung, using the same four exact-case comparisons.
         */
        fun isDeviceSamsung(): Boolean {
            return Build.BRAND == "samsung" || Build.BRAND == "Samsung" || Build.MANUFACTURER == "samsung" || Build.MANUFACTURER == "Samsung"
        }
    }
}
