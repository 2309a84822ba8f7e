package com.veldaren.rocketl.util

/**
 * Well-known apps by kind, for the built-in drawer profiles.
 */
object AppCategories {
    @JvmField
    val SOCIAL_APPS = listOf(
        "com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.snapchat.android",
        "com.pinterest", "com.linkedin.android", "com.zhiliaoapp.musically", "com.reddit.frontpage"
    )

    @JvmField
    val MESSAGING_APPS = listOf(
        "com.whatsapp", "com.facebook.orca", "org.telegram.messenger", "com.viber.voip", "com.skype.raider",
        "com.google.android.apps.messaging", "com.discord", "jp.naver.line.android"
    )
}
