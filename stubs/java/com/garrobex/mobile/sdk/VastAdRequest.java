// Stand-in for the video SDK's VAST ad request. The ad server is an ad service that is not
// rebuilt: every request answers that there is no ad, on the given handler's thread.
package com.garrobex.mobile.sdk;

import android.os.Handler;

public class VastAdRequest implements AdRequestSource<VastResponse, AdMetadata> {
    private final Handler handler;
    private Runnable answer;

    public VastAdRequest(String url, String serverId, long minStartTime, long maxShowTime, long timeout, boolean vpaidAllowed, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start(final RequestController.RequestCallback<VastResponse, AdMetadata> callback) {
        answer = new Runnable() {
            @Override
            public void run() {
                callback.onNoAd();
            }
        };
        handler.post(answer);
    }

    @Override
    public void cancel() {
        if (answer != null) handler.removeCallbacks(answer);
    }
}
