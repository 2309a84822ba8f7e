package com.veldaren.rocketl.ratings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

/**
 * The rate-us dialog's answers: "Rate us" opens the app's page in the store app (the store's web
 * page where no app takes it), a feedback is tracked; either closes the dialog.
 */
class StoreRateUsListener(private val context: Context, private val dialog: RateUsDialogFragment) :
    RateUsDialogFragment.OnRateUsDialogListener {

    override fun onRateUsDialogPositive() {
        try {
            // The market scheme is tried first. If no app handles it, the web store page is
            // opened instead.
            try {
                val uri = Uri.parse("market://details?id=" + context.applicationContext.packageName)
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                val uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.applicationContext.packageName)
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } finally {
            dialog.dismiss()
        }
    }

    override fun onRateUsDialogNegative(feedback: String) {
        Timber.d("rateusdialog: feedback received: $feedback")
        Utils.trackEvent(TRACK_EVENT_RATINGS_FEEDBACK, TRACK_EVENT_RATINGS_FEEDBACK_RECEIVED, mapOf("user_feedback" to feedback), false)
        dialog.dismiss()
    }

    companion object {
        const val TRACK_EVENT_RATINGS_FEEDBACK = "ratings_feedback"
        const val TRACK_EVENT_RATINGS_FEEDBACK_RECEIVED = "feedback_received"
    }
}
