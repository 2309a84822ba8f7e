package com.veldaren.rocketl.constant

/**
 * Analytics event names.
 */
object Tracking {
    object RateUs {
        const val RATE_US_DIALOG_SHOWN = "rate_us_dialog_shown"
    }
}
