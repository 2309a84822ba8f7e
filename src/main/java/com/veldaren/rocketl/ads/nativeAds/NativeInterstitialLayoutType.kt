/*
 * Pairs an activity layout and an item layout resource for the native interstitial screen,
 * optionally with a color palette. SMS_TWO_TONE and SMS_TWO_TONE_UNDERLINED carry identical
 * layouts and colors, so only their names tell them apart. The two elevated-button entries share
 * one layout pair and differ only by palette. SMS_TESTS groups the six SMS-prefixed entries.
 */
package com.veldaren.rocketl.ads.nativeAds

import com.mobi.sportshub.R
import java.util.Locale

/**
 * Entries that pass no list get an empty colors list, so colors is never null.
 */
enum class NativeInterstitialLayoutType(
        val activityLayout: Int,
        val itemLayout: Int,
        val colors: List<Int> = emptyList()) {

    DEFAULT(
            R.layout.native_interstitial_activity,
            R.layout.native_interstitial_buzzword
    ),

    WHITE_SEE_IT_CTA(
            R.layout.native_sms_interstial_activity,
            R.layout.native_sms_interstitial_item
    ),

    SMS_TWO_TONE(
            R.layout.native_sms_interstitial_activity_47,
            R.layout.native_sms_interstitial_item_47,
            NativeInterstitialLayoutTests.SMS_TWO_TONE_COLORS
    ),

    SMS_STACK(
            R.layout.native_sms_interstitial_activity_43,
            R.layout.native_sms_interstitial_item_43,
            NativeInterstitialLayoutTests.SMS_STACK_COLORS
    ),

    SMS_ELEVATED_BTN_GRAY(
            R.layout.native_sms_interstitial_activity_44,
            R.layout.native_sms_interstitial_item_44,
            NativeInterstitialLayoutTests.SMS_ELEVATED_BTN_GRAY_COLORS
    ),

    SMS_ELEVATED_BTN_BLACK(
            R.layout.native_sms_interstitial_activity_44,
            R.layout.native_sms_interstitial_item_44,
            NativeInterstitialLayoutTests.SMS_ELEVATED_BTN_BLACK_COLORS
    ),

    SMS_SQUARES(
            R.layout.native_sms_interstitial_activity_46,
            R.layout.native_sms_interstitial_item_46
    ),

    SMS_TWO_TONE_UNDERLINED(
            R.layout.native_sms_interstitial_activity_47,
            R.layout.native_sms_interstitial_item_47,
            NativeInterstitialLayoutTests.SMS_TWO_TONE_COLORS
    ),

    SIMPLE_3(
            R.layout.native_interstitial_activity_simple_3,
            R.layout.native_interstitial_buzzword_simple_3
    );

    /**
     * Lowercases with Locale.ROOT so the result does not depend on device language; SMS_TWO_TONE
     * becomes sms_two_tone.
     */
    override fun toString() = name.toLowerCase(Locale.ROOT)

    companion object {
        // JvmStatic exposes this array to Java as a static getter on the enum class. It leaves out
        // DEFAULT, WHITE_SEE_IT_CTA and SIMPLE_3.
        @JvmStatic
        val SMS_TESTS = arrayOf(
                SMS_TWO_TONE,
                SMS_STACK,
                SMS_ELEVATED_BTN_GRAY,
                SMS_ELEVATED_BTN_BLACK,
                SMS_SQUARES,
                SMS_TWO_TONE_UNDERLINED
        )
    }
}
