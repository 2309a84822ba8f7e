// Stand-in for the video SDK's entry point (its player and video provider are a renderer and a
// server that are not rebuilt here): it hands out an SDK at once.
package com.garrobex.mobile.sdk.player;

import android.content.Context;

public class OneSDKBuilder {
    public interface Callback {
        void onSuccess(OneSDK oneSDK);

        void onFailure(Exception error);
    }

    public OneSDKBuilder(Context context) {
    }

    public void create(Callback callback) {
        callback.onSuccess(new OneSDK());
    }
}
