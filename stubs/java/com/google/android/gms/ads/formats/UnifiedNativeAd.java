// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad
// network is reached; every request ends with "no fill", so the app's own fallbacks run.
package com.google.android.gms.ads.formats;

/** A native ad; the stand-in never loads one, so no instance is ever made. */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract NativeAd.Image getIcon();

}
