// Stand-in for the video SDK's ad request: its task asks the source on a thread of its own; the
// source answers through the callback.
package com.garrobex.mobile.sdk;

public class RequestController<R, M> {
    public interface RequestCallback<R, M> {
        void onResponse(R response);

        void onNoAd();

        void onLoaded();

        void onFailed();

        void onRequestFailed();

        void onFatalError(AdError error);

        void onRecoverableError(AdError error);

        void onErrorDetails(String code, String message);
    }

    public final Thread task;
    private final AdRequestSource<R, M> source;

    public RequestController(final AdRequestSource<R, M> source, final RequestCallback<R, M> callback) {
        this.source = source;
        task = new Thread(new Runnable() {
            @Override
            public void run() {
                source.start(callback);
            }
        });
    }

    public void cancel() {
        source.cancel();
    }
}
