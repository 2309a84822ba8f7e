/*
 * Keeps the launcher's settings in one private SharedPreferences file and builds the row models
 * the settings screens show. A single shared instance, created lazily from the application
 * context, owns that preferences handle. Each getter reads its key with a default, and each setter
 * opens an editor, writes its key or keys and saves them. The list builders turn string arrays
 * from resources into SettingsItemModel rows. Each entry gets a data string or drawable when its
 * text matches one of the name constants. The summary rows read current preferences, such as the
 * stored search URL, so they reflect stored state at the moment they are built.
 */
package com.veldaren.rocketl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.search.PreferenceManager;
import com.veldaren.rocketl.util.LauncherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsItemPresenter {

    /**
     * These names are matched against entries of the weather animation array, and a matching entry
     * uses its own name as its data string.
     */
    private static final String ANIMATION_RAIN = "Rainy";
    private static final String ANIMATION_SNOW = "Snowy";
    private static final String ANIMATION_SUNNY = "Sunny";
    private static final String ANIMATION_CLOUDY = "Cloudy";

    /**
     * These are the display names of the search choices; getSearchEngineSelectionModel maps a
     * stored URL back to one of them.
     */
    private static final String SEARCH_ENGINE_GOOGLE = "Google";
    private static final String SEARCH_ENGINE_BING = "Bing";
    private static final String SEARCH_ENGINE_DUCKDUCKGO = "DuckDuckGo";
    private static final String SEARCH_ENGINE_YAHOO = "Yahoo";

    /**
     * These URL prefixes are what gets stored as the chosen engine, and each ends with a q=
     * parameter that has no value. The last one is both the fallback for unmatched names and the
     * default when nothing is stored.
     */
    private static final String ENABLED_SEARCH_ENGINE_GOOGLE = "https://www.google.com/search?client=SportsLauncher&ie=UTF-8&oe=UTF-8&q=";
    private static final String ENABLED_SEARCH_ENGINE_BING = "https://www.bing.com/search?q=";
    private static final String ENABLED_SEARCH_ENGINE_DUCKDUCKGO = "https://duckduckgo.com/?t=SportsLauncher&q=";
    private static final String ENABLED_SEARCH_ENGINE_YAHOO = "http://search.portal.example/search?q=";

    /**
     * These are the exact entries of the screen unlock array that get an icon in
     * getUnlockSelections.
     */
    private static final String UNLOCK_MECHANISM_SWIPE = "Swipe";
    private static final String UNLOCK_MECHANISM_PIN = "PIN";
    private static final String UNLOCK_MECHANISM_PATTERN = "Pattern";

    /**
     * These are the key strings in the preferences file, such as "pref_search_engine". Changing a
     * string here leaves values saved under the old string unread, because nothing in this class
     * moves them to the new key.
     */
    private static final String PROPERTY_ENABLED_SEARCH_ENGINE = "pref_search_engine";
    private static final String PROPERTY_UNLOCK_MECHANISM = "pref_unlock_mechanism";
    private static final String PROPERTY_LOCKSCREEN_PIN = "pref_lockscreen_pin";
    private static final String PROPERTY_LOCKSCREEN_PATTERN = "pref_lockscreen_pattern";
    private static final String PROPERTY_THEME_PROMPT = "pref_theme_prompt_shown";
    private static final String PROPERTY_WALKTTRHOUGH_SHOWN = "pref_walkthrough_shown";
    private static final String PROPERTY_WALKTHROUGH_DEFAULT_LAUNCHER_PROMPT = "pref_default_launcher_prompt_shown";
    private static final String PROPERTY_RATING_PROMPT = "pref_rating_prompt_shown";
    private static final String PROPERTY_IAP_SUBSCRIPTION_PROMPT = "pref_iap_sub_prompt_shown";
    private static final String PROPERTY_RIGHT_SWIPE_SHOWN = "pref_right_swipe_shown";
    private static final String PROPERTY_TOP_MERCHANT_SHOWN = "pref_top_merchants_shown";
    private static final String PROPERTY_IS_DEFAULT = "pref_is_default";
    private static final String PROPERTY_DEFAULT_SOURCE = "pref_default_source";
    private static final String PROPERTY_LOCKSCREEN = "pref_lockscreen";
    private static final String PROPERTY_NEWS_SERVICE = "pref_news_service";
    private static final String PROPERTY_LOCKSCREEN_BACKUP_ENABLED = "pref_lock_backup_enabled";
    private static final String PROPERTY_EMAIL_WINDOW_OVERLAY = "pref_email_window_overlay";
    private static final String PROPERTY_QUICK_SHORTCUT_WINDOW_OVERLAY = "pref_quick_shortcut_window_overlay";
    private static final String PROPERTY_IAP_PURCHASED = "pref_enable_iap";
    private static final String PROPERTY_IS_REMINDER_FREEDOM = "pref_free_reminder_count";
    private static final String PROPERTY_EMAIL_OVERLAY_EMAIL_NUMBER = "pref_email_overlay_email_number";
    private static final String PROPERTY_PREF_LAST_REMINDER_DATE = "pref_last_reminder_date";
    private static final String PROPERTY_FINISHED_REWARDED_AD = "pref_ad_rewarded_completed";
    private static final String PROPERTY_LOCKSCREEN_PROMPT = "pref_lockscreen_prompt_shown";
    private static final String PROPERTY_LOCKSCREEN_BACKUP = "pref_lockscreen_backup";
    private static final String PROPERTY_APP_OVERLAY_PROMPT = "pref_app_overlay_permission_shown";
    private static final String PROPERTY_KEYBOARD_SERVICE_ENABLE = "KEYBOARD_SERVICE_ENABLE";
    private static final String PROPERTY_KEYBOARD_NIGHT_MODE = "pref_keyboard_night_mode";
    private static final String PROPERTY_NOTIFICATION_ACCESS = "pref_access_show_important_notifications_only";
    private static final String PROPERTY_FIRST_NOTIFICATION_AD_SEEN = "pref_first_notification_ad_seen";
    private static final String ALTERNATING_INTERSTITIAL_STYLE = "pref_alternating_interstitial_style";
    /**
     * Unlike its neighbours this string is never used as a key here.
     * getAlternatingInterstitialType only returns it as the default value.
     */
    private static final String USER_ACCESS_INTERSTITIAL_CONTROL = "user_access_interstitial_style_control";
    private static final String ALTERNATING_INTERSTITIAL_TIME = "pref_alternating_interstitial_time";
    private static final String PROPERTY_EMAIL_TIME_FORMAT_ISS_12 = "pref_email_time_is12";
    private static final String PROPERTY_MH_HOTSPOT_STYLE = "pref_mh_hotspot_style";
    private static final String PROPERTY_YAHOO_AD_CLICKS = "pref_yahoo_ad_clicks";
    private static final String PROPERTY_YAHOO_FIRST_CLICK_DATE = "pref_yahoo_first_click_date";
    private static final String PROPERTY_AD_FREE = "pref_ad_free";
    private static final String PROPERTY_SHIELD_LOCK_PASSCODE = "pref_shield_lock_passcode";
    private static final String PROPERTY_SHIELD_SECURITY_ANSWER = "pref_shield_security_answer";
    private static final String PROPERTY_SHIELD_APP_LOCK_ICON_VISIBILITY = "pref_shield_app_lock_icon_visibility";
    /**
     * This is a prefix, not a full key. The interstitial time methods append the caller's key to
     * it, so each interstitial keeps its own timestamp.
     */
    private static final String PROPERTY_INTERSTITIAL_LAST_SHOWN_PREFIX = "pref_yahoo_interstitial_last_shown_";

    /**
     * The field is volatile so the unlocked first check in getInstance sees either null or a fully
     * constructed object, which double-checked locking depends on.
     */
    private static volatile SettingsItemPresenter instance;

    /**
     * init sets this once during construction and it is never replaced, so every method works on
     * the same preferences handle.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from building two instances. Only the first caller's context is
     * used; contexts passed on later calls are ignored.
     */
    public static SettingsItemPresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsItemPresenter.class) {
                if (instance == null) {
                    instance = new SettingsItemPresenter(context);
                }
            }
        }
        return instance;
    }

    private SettingsItemPresenter(Context context) {
        // Only the application context is passed on, so the singleton never keeps a reference to a
        // shorter-lived context such as an activity.
        init(context.getApplicationContext());
    }

    private void init(Context context) {
        // MODE_PRIVATE limits access to this file to the app's own user ID.
        sharedPreferences = context.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Rows are added in this order: news, search engine, GDPR consent only when gdprRequired,
     * animations, then security settings only for the shield launcher. The news row is skipped
     * when the package name equals one specific theme name or contains "news". hasGdprConsent only
     * chooses the GDPR row's text and icon.
     */
    public List<SettingsItemModel> getItemModelList(Context context, boolean gdprRequired, boolean hasGdprConsent) {
        List<SettingsItemModel> itemModels = new ArrayList<>();

        // This check reads the static LauncherApp.application rather than the context argument, so
        // that field must already be set when this runs.
        if (!LauncherApp.application.getPackageName().equals("com.zaldario.theme") && !LauncherApp.application.getPackageName().contains("news")) {
            itemModels.add(getNewsContentModel(context));
        }
        itemModels.add(getSearchEngineSelectionModel(context));
        if (gdprRequired) {
            itemModels.add(getGdprModel(context, hasGdprConsent));
        }

        itemModels.add(getAnimationModel(context));

        LauncherUtils.isWeatherLauncher();

        if (LauncherUtils.isShieldLauncher()) {
            itemModels.add(getSecuritySettingsModel(context));
        }

        if (!LauncherUtils.isCouponLauncher() && !LauncherUtils.isEmailLauncher() && !LauncherUtils.isMessengerLauncher()) {
            LauncherUtils.isSportsLauncher();
        }

        return itemModels;
    }

    /**
     * Builds one row per entry of array_weather_animations, in array order. An entry matching one
     * of the four names gets that same name as its data string; any other entry keeps only its
     * text.
     */
    public List<SettingsItemModel> getWeatherAnimations(Context context) {

        List<SettingsItemModel> animationItems = new ArrayList<>();

        String animations[] = context.getResources().getStringArray(R.array.array_weather_animations);

        for (String animation: animations) {
            SettingsItemModel itemModel = new SettingsItemModel();
            itemModel.setText(animation);

            if (ANIMATION_RAIN.equals(animation)) {
                itemModel.setDataString(animation);
            } else if (ANIMATION_SNOW.equals(animation)) {
                itemModel.setDataString(animation);
            } else if (ANIMATION_SUNNY.equals(animation)) {
                itemModel.setDataString(animation);
            } else if (ANIMATION_CLOUDY.equals(animation)) {
                itemModel.setDataString(animation);
            }

            animationItems.add(itemModel);
        }

        return animationItems;
    }

    /**
     * Builds one row per entry of array_search_engines, with that name's URL prefix as the data
     * string. Any entry matching none of the first three names falls to the last prefix, and this
     * includes the fourth name. For example an entry "Bing" gets ENABLED_SEARCH_ENGINE_BING, while
     * "bing" gets the fallback because equals is case-sensitive.
     */
    public List<SettingsItemModel> getSearchEngineSelections(Context context) {
        List<SettingsItemModel> searchEngineItems = new ArrayList<>();

        String searchEngines[] = context.getResources().getStringArray(R.array.array_search_engines);

        for (String searchEngine: searchEngines) {
            SettingsItemModel itemModel = new SettingsItemModel();
            itemModel.setText(searchEngine);

            if (SEARCH_ENGINE_GOOGLE.equals(searchEngine)) {
                itemModel.setDataString(ENABLED_SEARCH_ENGINE_GOOGLE);
            } else if (SEARCH_ENGINE_BING.equals(searchEngine)) {
                itemModel.setDataString(ENABLED_SEARCH_ENGINE_BING);
            } else if (SEARCH_ENGINE_DUCKDUCKGO.equals(searchEngine)) {
                itemModel.setDataString(ENABLED_SEARCH_ENGINE_DUCKDUCKGO);
            } else { // the default option
                itemModel.setDataString(ENABLED_SEARCH_ENGINE_YAHOO);
            }

            searchEngineItems.add(itemModel);

        }

        return searchEngineItems;
    }

    /**
     * Picks a lock icon by exact, case-sensitive match on the entry text. An entry matching none
     * of the three names gets no drawable set here.
     */
    public List<SettingsItemModel> getUnlockSelections(Context context) {
        List<SettingsItemModel> unlockItems = new ArrayList<>();

        String unlockMethods[] = context.getResources().getStringArray(R.array.array_screen_unlocks);

        for (String unlockMethod: unlockMethods) {
            SettingsItemModel itemModel = new SettingsItemModel();
            itemModel.setText(unlockMethod);

            if (unlockMethod.equals(UNLOCK_MECHANISM_SWIPE)) {
                itemModel.setDrawable(R.drawable.ic_lockscreen_swipe);
            } else if (unlockMethod.equals(UNLOCK_MECHANISM_PIN)) {
                itemModel.setDrawable(R.drawable.ic_lockscreen_pin);
            } else if (unlockMethod.equals(UNLOCK_MECHANISM_PATTERN)) {
                itemModel.setDrawable(R.drawable.ic_lockscreen_pattern);
            }

            unlockItems.add(itemModel);
        }

        return unlockItems;
    }

    /**
     * Returns the stored URL prefix, not a display name. Until a selection is saved it returns
     * ENABLED_SEARCH_ENGINE_YAHOO.
     */
    public String getEnabledSearchEngine() {
        return sharedPreferences.getString(PROPERTY_ENABLED_SEARCH_ENGINE, ENABLED_SEARCH_ENGINE_YAHOO);
    }

    /**
     * Stays null until setLockScreenEnabled is called with a non-empty mechanism.
     */
    public String getUnlockMechanism() {
        return sharedPreferences.getString(PROPERTY_UNLOCK_MECHANISM, null);
    }

    /**
     * Returns 0 when no PIN has been saved.
     */
    public int getLockscreenPin() {
        return sharedPreferences.getInt(PROPERTY_LOCKSCREEN_PIN, 0);
    }

    public String getLockscreenPattern() {
        return sharedPreferences.getString(PROPERTY_LOCKSCREEN_PATTERN, null);
    }

    public boolean hasThemePromptBeenShown() {
        return sharedPreferences.getBoolean(PROPERTY_THEME_PROMPT, false);
    }

    public boolean hasShownWalkthrough() {
        return sharedPreferences.getBoolean(PROPERTY_WALKTTRHOUGH_SHOWN, false);
    }

    public boolean hasShownWalkthroughDefaultPrompt() {
        return sharedPreferences.getBoolean(PROPERTY_WALKTHROUGH_DEFAULT_LAUNCHER_PROMPT, false);
    }

    public boolean hasRatingPromptBeenShown() {
        return sharedPreferences.getBoolean(PROPERTY_RATING_PROMPT, false);
    }

    public boolean hasShownIapPrompt() { return sharedPreferences.getBoolean(PROPERTY_IAP_SUBSCRIPTION_PROMPT, false);}

    public boolean hasRightSwipePromptBeenShown() {
        return sharedPreferences.getBoolean(PROPERTY_RIGHT_SWIPE_SHOWN, false);
    }

    public boolean hasTopMerchantsBeenShown() {
        return sharedPreferences.getBoolean(PROPERTY_TOP_MERCHANT_SHOWN, false);
    }

    public boolean getDefault() {
        return sharedPreferences.getBoolean(PROPERTY_IS_DEFAULT, false);
    }
    /**
     * Returns an empty string, not null, when no source has been saved.
     */
    public String getDefaultSource() {
        return sharedPreferences.getString(PROPERTY_DEFAULT_SOURCE, "");
    }

    public boolean isLockscreenEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_LOCKSCREEN, false);
    }

    /**
     * The default of true must match the one getNewsContentModel uses when choosing the on or off
     * icon. If only one of them changes, the setting and its icon can disagree.
     */
    public boolean isNewsContentEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_NEWS_SERVICE, true);
    }

    public boolean isLockBackupEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_LOCKSCREEN_BACKUP_ENABLED, false);
    }

    /**
     * Both overlay flags default to true, so they read as enabled until a setter stores false.
     */
    public boolean isEmailOverlayEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_EMAIL_WINDOW_OVERLAY, true);
    }

    public boolean isQuickShortcutOverlayEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_QUICK_SHORTCUT_WINDOW_OVERLAY, true);
    }

    public boolean isIapPurchased() {
        return sharedPreferences.getBoolean(PROPERTY_IAP_PURCHASED, false);
    }
    /**
     * Returns 0 when nothing is stored. setFreeReminder stores the count exactly as given, with no
     * range check.
     */
    public int getFreeReminder() {
        return sharedPreferences.getInt(PROPERTY_IS_REMINDER_FREEDOM, 0);
    }
    public void setFreeReminder(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PROPERTY_IS_REMINDER_FREEDOM,count);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new count.
        editor.apply();
    }
    public int getEmailOverLaynumber() {
        return sharedPreferences.getInt(PROPERTY_EMAIL_OVERLAY_EMAIL_NUMBER,0);
    }
    public void setEmailOverLaynumber(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PROPERTY_EMAIL_OVERLAY_EMAIL_NUMBER,count);
        editor.apply();
    }
    /**
     * Holds whatever string the caller passed to setDateOfLastReminder, in the caller's own
     * format, or null when none was saved.
     */
    public String getDateOfLastReminder() {
        return sharedPreferences.getString(PROPERTY_PREF_LAST_REMINDER_DATE,null);
    }
    public void setDateOfLastReminder(String date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_PREF_LAST_REMINDER_DATE,date);
        editor.apply();
    }
    public boolean hasFinishedRewardedAd() { return sharedPreferences.getBoolean(PROPERTY_FINISHED_REWARDED_AD, false); }

    public void setQuickShortcutWindowOverlay(boolean quickShortcutOverlayEnabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_QUICK_SHORTCUT_WINDOW_OVERLAY, quickShortcutOverlayEnabled);
        editor.apply();
    }

    public void setThemePromptShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_THEME_PROMPT, shown);
        editor.apply();
    }

    public void setRatingPromptShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_RATING_PROMPT, shown);
        editor.apply();
    }

    public void setNewsContentEnabled(boolean enabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_NEWS_SERVICE, enabled);
        editor.apply();
    }

    public void setRightSwipeShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_RIGHT_SWIPE_SHOWN, shown);
        // Unlike the apply calls elsewhere, commit writes to disk synchronously on the calling
        // thread before returning. Its boolean result is ignored here.
        editor.commit();
    }

    public void setTopMerchantsShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_TOP_MERCHANT_SHOWN, shown);
        editor.apply();
    }
    public void setDefault(boolean val) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_IS_DEFAULT, val);
        editor.apply();
    }
    public void setDefaultSource(String val) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_DEFAULT_SOURCE, val);
        editor.apply();
    }

    public void setWalkThroughShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_WALKTTRHOUGH_SHOWN, shown);
        // This flag is also saved with commit, so it is already on disk when the method returns.
        editor.commit();
    }

    public void setEmailOverlayEnabled(boolean overlayEnabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_EMAIL_WINDOW_OVERLAY, overlayEnabled);
        editor.apply();
    }

    public void setLockscreenPromptShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_LOCKSCREEN_PROMPT, shown);
        editor.apply();
    }

    /**
     * The enabled flag and the mechanism go through one editor and are applied together. The
     * mechanism is written only when it is non-empty, so null or "" keeps the old one. For
     * example, setLockScreenEnabled(false, null) turns the lock screen off, but getUnlockMechanism
     * still returns the earlier mechanism.
     */
    public void setLockScreenEnabled(boolean lockScreenEnabled, String unlockMechanism) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_LOCKSCREEN, lockScreenEnabled);
        if (!TextUtils.isEmpty(unlockMechanism)) {
            editor.putString(PROPERTY_UNLOCK_MECHANISM, unlockMechanism);
        }
        editor.apply();
    }


    public void setLockScreenPin(int pin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PROPERTY_LOCKSCREEN_PIN, pin);
        editor.apply();
    }

    public void setLockScreenPattern(String pattern) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_LOCKSCREEN_PATTERN, pattern);
        editor.apply();
    }

    /**
     * The factor is kept under its own key, separate from the enabled flag that
     * setLockBackupEnabled writes.
     */
    public void setLockScreenBackup(int backupFactor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PROPERTY_LOCKSCREEN_BACKUP, backupFactor);
        editor.apply();
    }

    public void setLockBackupEnabled(boolean enabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_LOCKSCREEN_BACKUP_ENABLED, enabled);
        editor.apply();
    }

    /**
     * The value is saved here and then handed unchanged to PreferenceManager, so the two stores
     * must be kept in step through this method. getSearchEngineSelectionModel compares the stored
     * value against the URL constants. Any other string therefore shows as the fallback engine
     * name.
     */
    public void setEnabledSearchEngine(String searchEngine) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_ENABLED_SEARCH_ENGINE, searchEngine);
        editor.apply();

        PreferenceManager.getInstance(LauncherApp.application).setSearchEngine(searchEngine);
    }

    public void setIapIsPurchased(boolean val) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_IAP_PURCHASED, val);
        editor.apply();
    }

    public void setAppOverlayPromptShown(boolean shown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_APP_OVERLAY_PROMPT, shown);
        editor.apply();
    }

    public void setKeyboardServiceEnable(boolean serviceEnable) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_KEYBOARD_SERVICE_ENABLE, serviceEnable);
        editor.apply();
    }
    /**
     * Defaults to true, so the keyboard service reads as enabled until it is explicitly turned
     * off.
     */
    public boolean isKeyboardServiceEnabled() {
        return sharedPreferences.getBoolean(PROPERTY_KEYBOARD_SERVICE_ENABLE, true);
    }

    public void setNightModeFlag(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_KEYBOARD_NIGHT_MODE, value);
        editor.apply();
    }
    public boolean isNightModeBefore() {
        return sharedPreferences.getBoolean(PROPERTY_KEYBOARD_NIGHT_MODE, false);
    }

    public void setIapSubscriptionPromptShown(boolean iapSubscriptionPromptShown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_IAP_SUBSCRIPTION_PROMPT, iapSubscriptionPromptShown);
        editor.apply();
    }

    public void setFinishedRewardedAd(boolean finished) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_FINISHED_REWARDED_AD, finished);
        editor.apply();
    }

    public void setNotificationFilter(boolean enabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_NOTIFICATION_ACCESS, enabled);
        editor.apply();
    }

    public boolean getNotificationFilter() {
        return sharedPreferences.getBoolean(PROPERTY_NOTIFICATION_ACCESS, true);
    }

    public void setDefaultLauncherPromptShown(boolean defaultLauncherPromptShown) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_WALKTHROUGH_DEFAULT_LAUNCHER_PROMPT, defaultLauncherPromptShown);
        editor.apply();
    }



    public void setFirstNotificationAdSeen(boolean seenFirstNotificationAd) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_FIRST_NOTIFICATION_AD_SEEN, seenFirstNotificationAd);
        editor.apply();
    }
    public boolean getFirstNotificationAdSeen() {
        return sharedPreferences.getBoolean(PROPERTY_FIRST_NOTIFICATION_AD_SEEN, false);
    }

    public void setAlternatingInterstitialType(String interstitialType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ALTERNATING_INTERSTITIAL_STYLE, interstitialType);
        editor.apply();
    }
    public String getAlternatingInterstitialType() {
        // When no style has been set, this returns the USER_ACCESS_INTERSTITIAL_CONTROL string
        // itself.
        return sharedPreferences.getString(ALTERNATING_INTERSTITIAL_STYLE, USER_ACCESS_INTERSTITIAL_CONTROL);
    }

    /**
     * putLong needs a primitive, so the boxed argument is unboxed and a null throws
     * NullPointerException. The same holds for every setter here that takes a Boolean or Long.
     */
    public void setAlternatingInterstitialTime(Long interstitialTime) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(ALTERNATING_INTERSTITIAL_TIME, interstitialTime);
        editor.apply();
    }

    public void setEmailTimeFormateIs12(Boolean is12Format) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_EMAIL_TIME_FORMAT_ISS_12, is12Format);
        editor.apply();
    }
    /**
     * Returns 0 when no time has been stored.
     */
    public Long getAlternatingInterstitialTime() {
        return sharedPreferences.getLong(ALTERNATING_INTERSTITIAL_TIME, 0);
    }

    /**
     * Defaults to true, so the 12-hour format is assumed until something else is stored.
     */
    public Boolean getEmailTimeFormateIs12() {
        return sharedPreferences.getBoolean(PROPERTY_EMAIL_TIME_FORMAT_ISS_12, true);
    }

    /**
     * Returns null when nothing is stored under PROPERTY_MH_HOTSPOT_STYLE.
     */
    public String getMessengerHotspotStyle() {
        return sharedPreferences.getString(PROPERTY_MH_HOTSPOT_STYLE, null);
    }

    public void setYahooAdClicks(int clicks) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PROPERTY_YAHOO_AD_CLICKS, clicks);
        editor.apply();
    }

    /**
     * Returns 0 when nothing is stored. setYahooAdClicks replaces the count rather than adding to
     * it.
     */
    public int getYahooAdClicks() {
        return sharedPreferences.getInt(PROPERTY_YAHOO_AD_CLICKS, 0);
    }

    public void setYahooAdDayPeriod(Long yahooPeriod) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PROPERTY_YAHOO_FIRST_CLICK_DATE, yahooPeriod);
        editor.apply();
    }
    /**
     * With nothing stored, the default is the current time, computed fresh on each call, so two
     * calls before any save can return different values. Once setYahooAdDayPeriod stores a value,
     * that value is returned unchanged.
     */
    public Long getYahooAdDayPeriod() {
        return sharedPreferences.getLong(PROPERTY_YAHOO_FIRST_CLICK_DATE, new Date().getTime());
    }
    public void setAdFree(Boolean isAdFree) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_AD_FREE, isAdFree);
        editor.apply();
    }
    public Boolean isAdFree() {
        return sharedPreferences.getBoolean(PROPERTY_AD_FREE, false);
    }

    public void setShieldPasscode(String passcode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_SHIELD_LOCK_PASSCODE, passcode);
        editor.apply();
    }

    /**
     * Returns null when no passcode is stored. The passcode is stored exactly as passed in, as is
     * the security answer.
     */
    public String getShieldPasscode() {
        return sharedPreferences.getString(PROPERTY_SHIELD_LOCK_PASSCODE, null);
    }

    public void setShieldSecurityAnswer(String securityAnswer) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROPERTY_SHIELD_SECURITY_ANSWER, securityAnswer);
        editor.apply();
    }
    public String getShieldSecurityAnswer() {
        return sharedPreferences.getString(PROPERTY_SHIELD_SECURITY_ANSWER, null);
    }

    public void setAppLockIconVisibility(Boolean isVisible) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PROPERTY_SHIELD_APP_LOCK_ICON_VISIBILITY, isVisible);
        editor.apply();
    }
    /**
     * Defaults to true, so the lock icon reads as visible until false is stored.
     */
    public Boolean getAppLockIconVisibility() {
        return sharedPreferences.getBoolean(PROPERTY_SHIELD_APP_LOCK_ICON_VISIBILITY, true);
    }

    /**
     * The key is the prefix plus interstitialKey, so "home" gives
     * pref_yahoo_interstitial_last_shown_home. A null key becomes the text "null" through string
     * concatenation.
     */
    public void setInterstitialLastShownTime(Long lastShownTime, String interstitialKey) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PROPERTY_INTERSTITIAL_LAST_SHOWN_PREFIX + interstitialKey, lastShownTime);
        editor.apply();
    }

    public Long getInterstitialLastShownTime(String interstitialKey) {
        // Returns 0 when no time is stored for this interstitial key.
        return sharedPreferences.getLong(PROPERTY_INTERSTITIAL_LAST_SHOWN_PREFIX + interstitialKey, 0L);
    }

    /**
     * With consent, the row offers revoking and shows a check icon tinted with the primary color.
     * Without consent, it offers granting and shows a warning icon tinted yellowish.
     */
    private SettingsItemModel getGdprModel(Context context, boolean hasGdprConsent) {
        SettingsItemModel model = new SettingsItemModel();
        model.setText(context.getString((hasGdprConsent) ? R.string.settings_pref_gdpr_consent_revoke : R.string.settings_pref_gdpr_consent_grant));
        if (hasGdprConsent) {
            model.setDrawable(R.drawable.ic_check);
            model.setDrawableTint(ContextCompat.getColor(context, R.color.primary));
        } else {
            model.setDrawable(R.drawable.ic_warning_white_24dp);
            model.setDrawableTint(ContextCompat.getColor(context, R.color.yellowish));
        }
        return model;
    }


    /**
     * A fixed row that depends on no stored state.
     */
    private SettingsItemModel getAnimationModel(Context context) {
        SettingsItemModel model = new SettingsItemModel();
        model.setText(context.getString(R.string.settings_launcher_animations));
        model.setDrawable(R.drawable.ic_settings_black);
        model.setDrawableTint(ContextCompat.getColor(context, R.color.primary));
        return model;
    }

    /**
     * Reads the news flag directly instead of calling isNewsContentEnabled, picking the on or off
     * newspaper icon. Unlike the other summary rows, this one sets no tint.
     */
    private SettingsItemModel getNewsContentModel(Context context) {
        SettingsItemModel model = new SettingsItemModel();
        model.setText(context.getString(R.string.settings_pref_news));

        if (sharedPreferences.getBoolean(PROPERTY_NEWS_SERVICE, true)) {
            model.setDrawable(R.drawable.ic_settings_newspaper_on);
        } else {
            model.setDrawable(R.drawable.ic_settings_newspaper_off);
        }

        return model;
    }

    /**
     * Maps the stored URL back to a display name by exact string match. For example, a stored
     * ENABLED_SEARCH_ENGINE_BING gives the text "<settings_pref_search_engine>: Bing". A value
     * that is unmatched or missing shows the last name. The data string keeps the raw stored
     * value.
     */
    private SettingsItemModel getSearchEngineSelectionModel(Context context) {
        SettingsItemModel model = new SettingsItemModel();

        String searchEngine = getEnabledSearchEngine();

        String searchEngineName;
        if (ENABLED_SEARCH_ENGINE_GOOGLE.equals(searchEngine)) {
            searchEngineName = SEARCH_ENGINE_GOOGLE;
        } else if (ENABLED_SEARCH_ENGINE_BING.equals(searchEngine)) {
            searchEngineName = SEARCH_ENGINE_BING;
        } else if (ENABLED_SEARCH_ENGINE_DUCKDUCKGO.equals(searchEngine)) {
            searchEngineName = SEARCH_ENGINE_DUCKDUCKGO;
        } else {
            searchEngineName = SEARCH_ENGINE_YAHOO;
        }

        model.setText(context.getResources().getString(R.string.settings_pref_search_engine) + ": " + searchEngineName);
        model.setDrawable(R.drawable.ic_search_black);
        model.setDrawableTint(ContextCompat.getColor(context, R.color.primary));
        model.setDataString(searchEngine);
        return model;
    }

    /**
     * The label is a literal string rather than a string resource, unlike the other rows.
     */
    private SettingsItemModel getSecuritySettingsModel(Context context) {
        SettingsItemModel model = new SettingsItemModel();
        model.setText("Security Settings");
        model.setDrawable(R.drawable.ic_password_black);
        model.setDrawableTint(ContextCompat.getColor(context, R.color.primary));
        return model;
    }

}
