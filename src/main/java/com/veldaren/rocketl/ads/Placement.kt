/*
 * Names each screen or feature where an ad can appear and ties it to a string location key.
 * NativeInterstitialManager stores and reads per-placement last-shown times and frequency caps
 * under that key. It also hands the enum itself to the interstitial activity as an intent extra.
 */
package com.veldaren.rocketl.ads

/**
 * Ad placements, each identified by its location key.
 *
 * @param location : The key of the placement
 *
 */
enum class Placement(val location: String) {

    APPS_DRAWER("apps_drawer_placement"),

    NEWS_TAB("news_tab_placement"),

    NOTIFICATION_PANEL("notification_panel_placement"),
    @Suppress("unused")
    SEARCH("search_activity_placement"),

    WEATHER_TAB("weather_tab_placement"),

    /**
     * The key says inbox, not unique content. Stored times and caps are found by this exact
     * string, so changing it would stop lookups from matching values saved under the current one.
     */
    UNIQUE_CONTENT("inbox_tab_placement"),

    STORE("store_activity_placement"),

    WALKTHROUGH("walkthrough_placement"),

    CLEAR_NOTIFICATIONS("clear_notifications_placement"),

    CONTACT_BLOCKING("contact_blocking_placement"),

    SMS_CHAT("sms_chat_placement"),

    PUSH_NOTIFICATION("push_notification_placement"),

    EMOJI_VIEW("emoji_placement"),

    TASK_TAB("task_placement"),

    REMINDER_TAB("reminder_placement"),

    LOCAL_SEARCH("local_search_placement"),

    HOME_BUTTON_SEARCH("home_button_search_placement"),

    OAUTH_FALLBACK("oauth_fallback_placement"),

    COUPON_FEED("deal_coupon_feed_placement"),

    PERSONAL_HUB("personal_hub_placement"),

    EMAIL_NAV("email_navigation_placement"),

    EMAILTUTORIAL("email_tutorial_placement"),

    /**
     * Unlike every other entry, this key has no _placement suffix.
     */
    EMAIL_PERSONALHUB("email_personal_hub"),
    @Suppress("unused")
    SHIELD_SEARCH("shield_search_placement"),

    APP_LOCK_VIEW("app_lock_list_placement"),

    LOCKSCREEN("lockscreen_placement"),

    LOCKED_APP("locked_app_login_placement"),

    SPORTS_HUB("sports_hub_placement"),

    SPORTS_SEARCH("sports_search_placement"),

    FAN_CAM_SAVE("fan_cam_save_placement"),

    FINANCE_SEARCH("finance_search_placement")

}
