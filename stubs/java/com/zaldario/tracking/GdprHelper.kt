// Stand-in for the tracking SDK's consent helper (com.zaldario.tracking). Whether the user is in the
// EEA comes from the device's country; the consent answer is kept in the app's own preferences and
// asked for with a plain dialog.
package com.zaldario.tracking

import android.app.AlertDialog
import android.content.Context
import java.util.Locale

class GdprHelper(private val context: Context) {

    fun isInEuropeanEconomicArea(callback: GdprLocationCallback) {
        callback.onLocationDetermined(Locale.getDefault().country.uppercase(Locale.US) in EEA)
    }

    fun hasGrantedGdprConsent(callback: GdprConsentCallback) {
        when (prefs().getString(PREF_CONSENT, null)) {
            CONSENT_GRANTED -> callback.onConsentGranted()
            CONSENT_DENIED -> callback.onConsentDenied()
            else -> callback.onConsentError("consent not asked yet")
        }
    }

    fun requestGdprConsent(context: Context, callback: GdprConsentCallback) {
        AlertDialog.Builder(context)
            .setMessage("Allow personalised content and ads based on your usage?")
            .setPositiveButton("Allow") { _, _ -> setConsent(true); callback.onConsentGranted() }
            .setNegativeButton("Deny") { _, _ -> setConsent(false); callback.onConsentDenied() }
            .setOnCancelListener { callback.onConsentError("dismissed") }
            .show()
    }

    fun setConsent(granted: Boolean) {
        prefs().edit().putString(PREF_CONSENT, if (granted) CONSENT_GRANTED else CONSENT_DENIED).apply()
    }

    private fun prefs() = context.getSharedPreferences("rm_tracking_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val PREF_CONSENT = "gdpr_consent"
        private const val CONSENT_GRANTED = "granted"
        private const val CONSENT_DENIED = "denied"
        private val EEA = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"
        )
    }
}
