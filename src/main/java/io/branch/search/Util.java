/*
 * Finds the device's country code once and caches it in a static field. It tries the SIM country,
 * then the network country, then the configured locale's country, defaults to "us", and returns it
 * in upper case.
 */
package io.branch.search;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

class Util {
    private static String isoCountryCode;

    static String getCountryCode(Context context) {
        // The lookup runs only while the cache is empty, so later calls reuse a found value.
        if (TextUtils.isEmpty(isoCountryCode)) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    isoCountryCode = telephonyManager.getSimCountryIso();
                    // The network country is tried only when the SIM gives none and the phone type
                    // is not CDMA.
                    if (TextUtils.isEmpty(isoCountryCode) && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                        isoCountryCode = telephonyManager.getNetworkCountryIso();
                    }
                }
            } catch (Exception e) {
                //Silence is golden
            }
            // Falls back to the configuration locale; from Android N the first entry of the locale
            // list is used.
            if (TextUtils.isEmpty(isoCountryCode)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    isoCountryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    isoCountryCode = context.getResources().getConfiguration().locale.getCountry();
                }
            }
        }
        if (TextUtils.isEmpty(isoCountryCode)) {
            isoCountryCode = "us";
        }
        // Locale.US makes "gb" become "GB" whatever the device locale is.
        isoCountryCode = isoCountryCode.toUpperCase(Locale.US);
        return isoCountryCode;
    }
}
