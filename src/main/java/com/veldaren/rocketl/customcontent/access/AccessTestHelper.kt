/*
 * Assigns users to experiment variants and stores each assignment in a private SharedPreferences
 * file, reporting a named event through Utils.trackEvent for most of them. Most set methods draw a
 * random number, pick a variant and write it with apply. The matching get method later reads that
 * value back, falling back to a default when nothing was assigned. migrateABTestData moves older
 * experiment values out of the default preferences and a second app preferences file into this
 * store. One instance is shared process-wide through getInstance, and the interstitial and large
 * date time getters also consult state held by SettingsItemPresenter and the experiment manager.
 */
package com.veldaren.rocketl.customcontent.access

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import java.util.Date
import java.util.Random
import timber.log.Timber

class AccessTestHelper private constructor(private val context: Context) {
    /**
     * Backing store for the assignments read and written by the getters and setters below; opened
     * once in init and reused for every call.
     */
    private val sp: SharedPreferences

    init {
        sp = context.getSharedPreferences(
                "com.mobi.sportshub.abtest.preferences", Context.MODE_PRIVATE)
    }

    /**
     * A new Random is created per call, and number must be positive or nextInt throws
     * IllegalArgumentException; with 2 the caller gets 0 or 1, an even split.
     */
    private fun getRandomNum(number: Int): Int {
        //Random ranNum generates values between 0 (inclusive) and number (exclusive)
        val ranNum = Random()
        return ranNum.nextInt(number)
    }

    /**
     * Copies each old experiment value into sp and removes it from the file it came from, so a
     * later run finds nothing left to move.
     */
    fun migrateABTestData() {
        val defPref = PreferenceManager.getDefaultSharedPreferences(context)

        val ratingsPromptType = defPref.getString("user_ratings_prompt_type", null)
        val notificationAdUnitStyle = defPref.getString("user_notification_ad_unit_style", null)
        val defaultOverlayStyle = defPref.getString("user_default_overlay_style", null)
        val makeDefaultNotificationStyle = defPref.getString("user_make_default_notification_style", null)
        val interstitialStyle = defPref.getString("user_access_interstitial_style", null)
        // A boolean cannot be absent here, so a user with no stored flag reads as false.
        val stepIndicatorDotsStyle = defPref.getBoolean("user_step_indicator_dots_show", false)

        val pref = context.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE)
        val productStyle = pref.getString("user_notification_product_screen_view_style", null)
        val walkThroughStyleSkipStyle = pref.getString("user_walkthrough_skip_style", null)
        val newsFeedHotspotStyle = pref.getString("pref_user_newsfeed_hotspot_style", null)
        val searchBarStyle = pref.getString("pref_user_search_bar_style", null)
        val newsFeedHotspotSize = pref.getString("pref_user_newsfeed_hotspot_size", null)
        // One editor per file, because an editor only writes to the preferences it was obtained
        // from.
        val editor = sp.edit()
        val defEditor = defPref.edit()
        val prefEditor = pref.edit()

        // A value is copied and its old key removed only when it was found; a missing key leaves
        // both files as they were.
        if (ratingsPromptType != null) {
            editor.putString("user_ratings_prompt_type", ratingsPromptType)
            defEditor.remove("user_ratings_prompt_type")
        }
        if (notificationAdUnitStyle != null) {
            editor.putString("user_notification_ad_unit_style", notificationAdUnitStyle)
            defEditor.remove("user_notification_ad_unit_style")
        }
        if (defaultOverlayStyle != null) {
            editor.putString("user_default_overlay_style", defaultOverlayStyle)
            defEditor.remove("user_default_overlay_style")
        }
        if (makeDefaultNotificationStyle != null) {
            editor.putString("user_make_default_notification_style", makeDefaultNotificationStyle)
            defEditor.remove("user_make_default_notification_style")
        }
        if (interstitialStyle != null) {
            editor.putString("user_access_interstitial_style", interstitialStyle)
            defEditor.remove("user_access_interstitial_style")
        }
        // Written unconditionally, so after migration sp always holds an explicit value for this
        // flag, false when the old file had none.
        editor.putBoolean("user_step_indicator_dots_show", stepIndicatorDotsStyle)
        defEditor.remove("user_step_indicator_dots_show")

        if (productStyle != null) {
            editor.putString("user_notification_product_screen_view_style", productStyle)
            prefEditor.remove("user_notification_product_screen_view_style")
        }
        if (walkThroughStyleSkipStyle != null) {
            editor.putString("user_walkthrough_skip_style", walkThroughStyleSkipStyle)
            prefEditor.remove("user_walkthrough_skip_style")
        }
        // For this key, the search bar key and the hotspot size key, the pref_ prefix is dropped
        // when the value lands in sp.
        if (newsFeedHotspotStyle != null) {
            editor.putString("user_newsfeed_hotspot_style", newsFeedHotspotStyle)
            prefEditor.remove("pref_user_newsfeed_hotspot_style")
        }
        if (searchBarStyle != null) {
            editor.putString("user_search_bar_style", searchBarStyle)
            prefEditor.remove("pref_user_search_bar_style")
        }
        // This old key is deleted without being copied anywhere.
        prefEditor.remove("pref_user_clear_single_notifications_enabled")
        if (newsFeedHotspotSize != null) {
            editor.putString("user_newsfeed_hotspot_size", newsFeedHotspotSize)
            prefEditor.remove("pref_user_newsfeed_hotspot_size")
        }

        editor.remove("user_newsfeed_hotspot_style")
        editor.remove("user_ratings_prompt_type")
        editor.remove("user_enable_notification_product_screen_style")
        editor.remove("user_access_homescreen_extra_row_enabled")


        // The new store is applied before the two source files, so the copies are queued before
        // the old keys are removed.
        editor.apply()
        defEditor.apply()
        prefEditor.apply()
    }

    fun setNotificationScreenStyle() {
        val styleRandomNum = getRandomNum(2)
        val editor = sp.edit()

        if (styleRandomNum < 0) {
            Utils.trackEvent("user_notification_screen_shortcuts_style_assigned")
            editor.putString("user_notification_product_screen_view_style", "access_notification_screen_shortcuts_style")
        } else if (styleRandomNum < 0) {
            Utils.trackEvent("user_notification_screen_fullscreen_style_assigned")
            editor.putString("user_notification_product_screen_view_style", "access_notification_screen_fullscreen_style")
        } else {
            Utils.trackEvent("user_notification_screen_filtered_style_assigned")
            editor.putString("user_notification_product_screen_view_style", "access_notification_screen_filtered_style")
        }
        editor.apply()
    }

    /**
     * The elvis fallback repeats the default because getString is typed as nullable, so a caller
     * always gets a non-null style.
     */
    fun getNotificationScreenStyle(): String {
        return sp.getString("user_notification_product_screen_view_style", "access_notification_screen_filtered_style")
                ?: "access_notification_screen_filtered_style"
    }

        fun setMakeDefaultNotificationStyle() {
            val styleRandomNum = getRandomNum(2)
        val editor = sp.edit()

        if (styleRandomNum < 0) {
            Utils.trackEvent("user_make_default_notification_native_style_assigned")
            editor.putString("user_make_default_notification_style", "access_make_default_notification_native_style")
        } else {
            Utils.trackEvent("user_make_default_notification_unique_style_assigned")
            editor.putString("user_make_default_notification_style", "access_make_default_notification_unique_style")
        }
        editor.apply()
    }
    fun setStepIndicatorDotsStyle() {
        val styleNum = getRandomNum(2)
        val editor = sp.edit()

        if (styleNum >= 0) {
            Utils.trackEvent("user_step_indicator_dots_none")
            editor.putBoolean("user_step_indicator_dots_show", false)
        } else {
            Utils.trackEvent("user_step_indicator_dots_show")
            editor.putBoolean("user_step_indicator_dots_show", true)
        }
        editor.apply()
    }
    /**
     * Reads false until a value has been assigned or migrated.
     */
    fun getStepIndicatorDotsStyle(): Boolean {
        return sp.getBoolean("user_step_indicator_dots_show", false)
    }

    /**
     * No random draw here: every caller is assigned the stack variant.
     */
    fun setInterstitialStyle() {
        val editor = sp.edit()
        Utils.trackEvent("user_access_interstitial_style_stack_assigned")
        editor.putString("user_access_interstitial_style", "user_access_interstitial_style_sms_stack")
        editor.apply()
    }

    /**
     * Returns the stored style, except that the alternating value is replaced by a type that flips
     * between control and simple_3 at most once every five seconds, with both the type and the
     * switch time kept in SettingsItemPresenter.
     */
    fun getInterstitialStyle(): String {
        var style = sp.getString("user_access_interstitial_style", "DEFAULT_VALUE") ?: "DEFAULT_VALUE"

        //Alternates between interstitials, switching at most every 5 seconds. Time stored in the SettingsPresenter
        if (style == "user_access_interstitial_style_alternating") {
            // Epoch milliseconds, the same unit as the stored switch time.
            val newTime = Date(System.currentTimeMillis()).time
            // Example: last switch at 10000 and now 16000 gives 6000 > 5000, so the type flips; at
            // 14000 the difference is 4000 and the current type is kept.
            if (newTime - SettingsItemPresenter.getInstance(LauncherApp.application).alternatingInterstitialTime > (5 * 1000)) {
                //Update the time stored in the presenter
                SettingsItemPresenter.getInstance(LauncherApp.application).setAlternatingInterstitialTime(newTime)

                //Switch to the other interstitial type
                when (SettingsItemPresenter.getInstance(LauncherApp.application).alternatingInterstitialType) {
                    "user_access_interstitial_style_control" -> {
                        SettingsItemPresenter.getInstance(LauncherApp.application).setAlternatingInterstitialType("user_access_interstitial_style_simple_3")
                    }
                    "user_access_interstitial_style_simple_3" -> {
                        SettingsItemPresenter.getInstance(LauncherApp.application).setAlternatingInterstitialType("user_access_interstitial_style_control")
                    }
                    else -> {
                        // Any other stored type, including one never set, starts the rotation at
                        // simple_3.
                        SettingsItemPresenter.getInstance(LauncherApp.application).setAlternatingInterstitialType("user_access_interstitial_style_simple_3")
                    }
                }
            }
            //Use the type currently stored in the presenter
            style = SettingsItemPresenter.getInstance(LauncherApp.application).alternatingInterstitialType
        }
        // Non-alternating styles come back unchanged, or as DEFAULT_VALUE when the key is absent.
        return style
    }

        fun setDoubleDefaultOverlayEnabled() {
        val randomNum = getRandomNum(2)
        val editor = sp.edit()

        // A draw of 0 enables the second overlay and 1 disables it; the stored boolean and the
        // tracked event come from the same draw.
        editor.putBoolean("user_double_default_overlay_enabled", randomNum == 0)
        if (randomNum == 0) {
            Utils.trackEvent("user_access_double_default_overlay_enabled")
        } else {
            Utils.trackEvent("user_access_double_default_overlay_disabled")
        }
        editor.apply()
    }

    fun getDoubleDefaultOverlayEnabled(): Boolean {
        return sp.getBoolean("user_double_default_overlay_enabled", false)
    }

        fun setDefaultLauncherOverlayStyle() {
        val randomNum = getRandomNum(2)
        val editor = sp.edit()
        // 0 assigns the control style and 1 the simple style; the getter also falls back to
        // control when nothing is stored.
        if (randomNum == 0) {
            Utils.trackEvent("user_default_overlay_control_style_assigned")
            editor.putString("user_default_launcher_overlay_style", "user_access_default_launcher_overlay_control_style")
        } else {
            Utils.trackEvent("user_default_overlay_simple_style_assigned")
            editor.putString("user_default_launcher_overlay_style", "user_access_default_launcher_overlay_simple_style")
        }
        editor.apply()
    }

    fun getDefaultLauncherOverlayStyle(): String {
        return sp.getString("user_default_launcher_overlay_style", "user_access_default_launcher_overlay_control_style") ?: "user_access_default_launcher_overlay_control_style"
    }

    /**
     * Every caller is put in the new design group, and the event is tracked after the write is
     * queued.
     */
    fun setNewKeyboardDesignStyleEnabled() {
        val editor = sp.edit()
        editor.putBoolean("user_keyboard_new_design_style", true)
        editor.apply()
        Utils.trackEvent("access_keyboard_default_new_design_enable")
    }

    fun setLargeDateTimeStyle() {
        val editor = sp.edit()
        val styleNum = getRandomNum(2)

        // 0 selects the large style; the event is tracked after apply, from the same draw.
        editor.putBoolean("user_large_date_time_style", styleNum == 0)
        editor.apply()
        if (styleNum == 0) {
            Utils.trackEvent("access_large_date_time_enable")
        } else {
            Utils.trackEvent("access_large_date_time_disable")
        }
    }

    fun getLargeDateTimeStyle(): Boolean {
        val state = LauncherAppState.getInstance()
        // A forced value from the experiment manager wins over the stored assignment; any other
        // value falls through to sp.
        when (state.experimentManager.getLargeDateTimeStyleForced()) {
            "date_time_large_forced" -> return true
            "date_time_control_forced" -> return false
        }

        return sp.getBoolean("user_large_date_time_style", false)
    }

        fun setAppShareViewEnabled() {
        val randomNum = getRandomNum(2)
        var enable = false
        // Only a draw of 1 enables the view; 0 stores false.
        if (randomNum > 0) {
            Timber.v("App share enabled")
            enable = true
            Utils.trackEvent("app_share_enabled")
        } else {
            Timber.v("App share disabled")
            Utils.trackEvent("app_share_disabled")
        }
        val editor = sp.edit()
        editor.putBoolean("app_share_view", enable)
        editor.apply()
    }

    fun isAppShareViewEnabled(): Boolean {
        // Defaults to true, so the view counts as enabled until setAppShareViewEnabled has stored
        // a value.
        return sp.getBoolean("app_share_view", true)
    }

    fun setFavoriteContactsFeatureEnabled() {
        val randomNum = getRandomNum(2)
        var enable = false
        // As with app share, a draw of 1 enables and 0 disables.
        if (randomNum > 0) {
            Timber.v("Favorite contacts enabled")
            enable = true
            Utils.trackEvent("access_favorite_contacts_feature_enabled")
        } else {
            Timber.v("Favorite contacts disabled")
            Utils.trackEvent("access_favorite_contacts_feature_disabled")
        }
        val editor = sp.edit()
        editor.putBoolean("user_favorite_contacts_feature_enabled", enable)
        editor.apply()
    }

    fun isFavoriteContactsFeatureEnabled(): Boolean {
        // Defaults to true before setFavoriteContactsFeatureEnabled has run.
        return sp.getBoolean("user_favorite_contacts_feature_enabled", true)
    }

    /**
     * Returns true without reading sp.
     */
    fun getHomeScreenRowStyle():Boolean {
        return true
    }

    /**
     * A fixed style is returned; sp is not consulted.
     */
    fun getSearchBarStyle(): String {
        return "user_access_search_bar_style_control"
    }

    fun setSearchBarStyle() {
    }

    /**
     * A fixed style is returned; sp is not consulted.
     */
    fun getWalkThroughStyleSkipStyle(): String {
        return "user_access_walkthrough_skip_style_x"
    }

    fun setWalkThroughStyleSkipStyle() {
    }

    /**
     * Reads the key written by setupNewsFeedHotspotStyle, which differs from the key
     * migrateABTestData writes; DEFAULT_VALUE until setup has run.
     */
    fun getNewsFeedHotspotStyle(): String {
        return sp.getString("user_newsfeed_new_hotspot_style", "DEFAULT_VALUE") ?: "DEFAULT_VALUE"
    }

    // TODO: use an enum instead
    fun setupNewsFeedHotspotStyle() {
        // 0 assigns yellow and 1 assigns blue, each with its own tracked event.
        val styleNum = getRandomNum(2)
        val editor = sp.edit()

        if (styleNum == 0) {
            Utils.trackEvent("user_access_newsfeed_new_hotspot_style_yellow_assigned")
            editor.putString("user_newsfeed_new_hotspot_style", "user_newsfeed_new_hotspot_style_yellow")
        } else {
            Utils.trackEvent("user_access_newsfeed_new_hotspot_style_blue_assigned")
            editor.putString("user_newsfeed_new_hotspot_style", "user_newsfeed_new_hotspot_style_blue")
        }
        editor.apply()
    }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unsynchronized first
         * check in other threads.
         */
        @Volatile
        private var instance: AccessTestHelper? = null

        /**
         * The context passed on the first call is kept for the life of the process; later calls
         * ignore their argument.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                instance ?: AccessTestHelper(context).also { instance = it }
            }
    }
}
