package com.veldaren.rocketl.iap

/**
 * Places a purchase flow can start from, each with a location string used in tracking; UNKNOWN
 * carries an empty string.
 */
enum class IAPOrigin(val location: String) {
    WALKTHROUGH("walkthrough"),
    INBOX("inbox"),
    INBOX_MENU("inbox_menu"),
    INBOX_TOOLBAR("inbox_toolbar"),
    CHAT_CUSTOMIZATION("chat_customization"),
    EMOJI("emoji"),
    CHAT("chat"),
    PUSH("push"),
    RIGHTSWIPE("swipe_right"),
    CURRENCY("coins"),
    DEEPLINK("deeplink"),
    KEYBOARD("keyboard"),
    COMPOSER("composer"),
    REMINDER("reminder"),
    EMAILNAV("email_nav"),
    EMAILTUTORIAL("tutorial_view"),
    UNKNOWN("")
}
