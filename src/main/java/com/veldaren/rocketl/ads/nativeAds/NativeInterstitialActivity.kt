package com.veldaren.rocketl.ads.nativeAds

import com.veldaren.rocketl.ads.yahoo.WebViewInterstitialActivity

/**
 * The full-screen interstitial that NativeInterstitialManager starts: the web interstitial, which
 * reads the same placement extra and answers the launcher with RESULT_OK.
 */
typealias NativeInterstitialActivity = WebViewInterstitialActivity
