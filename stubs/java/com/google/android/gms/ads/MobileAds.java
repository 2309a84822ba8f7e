// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): no ad
// network is reached; every request ends with "no fill", so the app's own fallbacks run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public RewardedVideoAdListener getRewardedVideoAdListener() {
                return listener;
            }

            // Unlike the real SDK, which fetches an ad, this stub only posts a no-fill failure to
            // any set listener on the main thread.
            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    NoFill.post(() -> l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
                }
            }

            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void show() {
            }

            @Override
            public void destroy(Context context) {
                listener = null;
            }
        };
    }
}
