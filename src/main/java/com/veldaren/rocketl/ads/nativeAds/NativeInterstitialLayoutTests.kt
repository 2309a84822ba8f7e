/*
 * Holds the accent color palettes that NativeInterstitialLayoutType attaches to its SMS layouts.
 * The two-tone and stack lists hold the same six colors, and the two elevated-button lists differ
 * only in their third color.
 */
package com.veldaren.rocketl.ads.nativeAds

object NativeInterstitialLayoutTests {

    /**
     * Each literal is opaque ARGB and exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt()
     * keeps the low 32 bits as the signed Int color.
     */
    internal val SMS_TWO_TONE_COLORS: List<Int> = listOf(
            0xFF007D49.toInt(),
            0xFFFC6418.toInt(),
            0xFF1163B5.toInt(),
            0xFF62166D.toInt(),
            0xFF2F3E8F.toInt(),
            0xFFDA6C81.toInt()
    )

    internal val SMS_STACK_COLORS: List<Int> = listOf(
            0xFF007D49.toInt(),
            0xFFFC6418.toInt(),
            0xFF1163B5.toInt(),
            0xFF62166D.toInt(),
            0xFF2F3E8F.toInt(),
            0xFFDA6C81.toInt()
    )

    internal val SMS_ELEVATED_BTN_GRAY_COLORS = listOf(
            0xFF00D47C.toInt(),
            0xFFFC6418.toInt(),
            0xFF62166D.toInt(),
            0xFFEE375A.toInt(),
            0xFF777AC8.toInt()
    )

    internal val SMS_ELEVATED_BTN_BLACK_COLORS = listOf(
            0xFF00D47C.toInt(),
            0xFFFC6418.toInt(),
            0xFF0080FF.toInt(),
            0xFFEE375A.toInt(),
            0xFF777AC8.toInt()
    )
}
