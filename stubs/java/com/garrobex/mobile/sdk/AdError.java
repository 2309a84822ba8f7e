// Stand-in for the video SDK's ad error (see RequestController).
package com.garrobex.mobile.sdk;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
