/*
 * Typed getters and setters over one SharedPreferences file, each pair tied to a single key in the
 * companion object. The two keyboard-shortcut setters write with commit, which blocks until the
 * write finishes and returns whether it succeeded. The other setters use apply, which writes in
 * the background and returns nothing. Each getter supplies a default when its key is missing, so
 * an unset key reads as that default rather than failing.
 */
package com.veldaren.rocketl.customcontent.access.persistence.sharedpreference

import android.content.SharedPreferences

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.access.AccessTestHelper

class AccessPreferenceManager(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val IS_REQUIRED_TO_ADD_BIG_KEYBOARD_SHORTCUT = "isRequiredToAddBigKeyboardShortcut"
        private const val IS_LAUNCH_NEW_SET_KEYBOARD_SCREEN = "isLaunchNewSetKeyboardScreen"
        private const val IS_DISPLAY_SHARE_APP_VIEW = "isDisplayShareAppView"
        private const val PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_SEEN = "pref_first_newsfeed_interstitial_ad_seen"
        private const val PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_CLICKED = "pref_first_newsfeed_interstitial_ad_clicked"
        private const val PREF_FIRST_WALKTHROUGH_INTERSTITIAL_AD_CLICKED = "pref_first_walkthrough_interstitial_ad_clicked"
        private const val PREF_LAST_YAHOO_INTERSTITIAL_TIME = "pref_last_yahoo_interstitial_time"
        private const val FAVORITE_CONTACTS_DATA = "favoriteContactsData"

    }

    /**
     * Stores the argument unchanged under the required-to-add key and returns the outcome of the
     * commit.
     */
    fun setRequiredToAddBigKeyboardShortcut(remove: Boolean): Boolean {
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_REQUIRED_TO_ADD_BIG_KEYBOARD_SHORTCUT, remove)
        return editor.commit()
    }

    /**
     * Defaults to true, so the shortcut counts as required until false has been written.
     */
    fun isRequiredToAddBigKeyboardShortcut(): Boolean =
            sharedPreferences.getBoolean(IS_REQUIRED_TO_ADD_BIG_KEYBOARD_SHORTCUT, true)


    fun setLaunchNewSetKeyboardScreen(isLaunch: Boolean): Boolean {
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_LAUNCH_NEW_SET_KEYBOARD_SCREEN, isLaunch)
        return editor.commit()
    }

    /**
     * Defaults to false; AccessKeyboardActivity sets it to true and AccessSetKeyboardActivity
     * resets it on each exit.
     */
    fun isLaunchNewSetKeyboardScreen(): Boolean =
            sharedPreferences.getBoolean(IS_LAUNCH_NEW_SET_KEYBOARD_SCREEN, false)

    fun setDisplayShareAppView(display: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_DISPLAY_SHARE_APP_VIEW, display)
        editor.apply()
    }

    fun isDisplayShareAppView(): Boolean {
        // The infix and does not short-circuit, so both sides are always evaluated. The result is
        // true only when the AccessTestHelper flag and the stored value, which defaults to true,
        // are both true: helper true with nothing stored gives true, while helper false gives
        // false whatever is stored.
        return AccessTestHelper.getInstance((LauncherApp.application)).isAppShareViewEnabled() and sharedPreferences.getBoolean(IS_DISPLAY_SHARE_APP_VIEW, true)
    }

    fun setFirstNewsFeedInterstitialAdSeen(seen: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_SEEN, seen)
        editor.apply()
    }

    fun getFirstNewsFeedInterstitialAdSeen(): Boolean =
            sharedPreferences.getBoolean(PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_SEEN, false)

    /**
     * Stores the parameter as passed under the clicked key, not the seen key.
     */
    fun setFirstNewsFeedInterstitialAdClicked(seen: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_CLICKED, seen)
        editor.apply()
    }

    fun getFirstNewsFeedInterstitialAdClicked(): Boolean =
            sharedPreferences.getBoolean(PREF_FIRST_NEWSFEED_INTERSTITIAL_AD_CLICKED, false)

    fun setFirstWalkthroughInterstitialAdClicked(seen: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_FIRST_WALKTHROUGH_INTERSTITIAL_AD_CLICKED, seen)
        editor.apply()
    }

    fun getFirstWalkthroughInterstitialAdClicked(): Boolean =
            sharedPreferences.getBoolean(PREF_FIRST_WALKTHROUGH_INTERSTITIAL_AD_CLICKED, false)

    fun setLastYahooInterstitialTime(time: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(PREF_LAST_YAHOO_INTERSTITIAL_TIME, time)
        editor.apply()
    }

    /**
     * Returns zero when no time has been stored yet.
     */
    fun getLastYahooInterstitialTime(): Long =
            sharedPreferences.getLong(PREF_LAST_YAHOO_INTERSTITIAL_TIME, 0)


    fun getFavoriteContactsData(): Set<String>? {
        // Returns an empty set when the key is missing. Do not modify the returned platform set in
        // place; build a new set and pass it to setFavoriteContactsData.
        return sharedPreferences.getStringSet(FAVORITE_CONTACTS_DATA, emptySet())
    }

    fun setFavoriteContactsData(favoriteContactsDataSet: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(FAVORITE_CONTACTS_DATA, favoriteContactsDataSet)
        editor.apply()
    }

}
