// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad
// network is reached; every request ends with "no fill", so the app's own fallbacks run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }
}
