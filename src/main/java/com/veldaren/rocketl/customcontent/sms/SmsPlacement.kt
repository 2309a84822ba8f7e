package com.veldaren.rocketl.customcontent.sms

/**
 * Where an SMS-side purchase or emoji screen was opened from, as reported in its events.
 */
enum class SmsPlacement(val location: String) {
    SMS_CHAT("sms_chat"),
    DEEP_LINK("deep_link"),
    PUSH_NOTIFICATION("push_notification")
}
