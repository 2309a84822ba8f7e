package com.veldaren.rocketl.constant;

import android.content.Context;
import android.webkit.WebSettings;

public final class Constants {

    private Constants() {
    }

    /** The platform's web view user agent, which names a mobile device. */
    public static String getMobileUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
