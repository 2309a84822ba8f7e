// Stand-in for the video SDK's source of ad answers (see RequestController): it answers the
// callback once, unless cancelled first.
package com.garrobex.mobile.sdk;

public interface AdRequestSource<R, M> {
    void start(RequestController.RequestCallback<R, M> callback);

    void cancel();
}
