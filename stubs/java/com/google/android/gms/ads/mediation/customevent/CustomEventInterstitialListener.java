// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad
// network is reached; every request ends with "no fill", so the app's own fallbacks run.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);
}
