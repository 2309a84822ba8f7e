package com.veldaren.rocketl.lockscreen.newlockscreen.data

import android.widget.ImageView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.mobi.sportshub.R
import com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces.FingerprintAuthListener

public class FingerprintUIHelper(
    private val mFingerprintManager: FingerprintManagerCompat,
    private val mIcon: ImageView,
    private val mErrorTextView: TextView,
    private val mCallback: FingerprintAuthListener
) : FingerprintManagerCompat.AuthenticationCallback() {

    private var mCancellationSignal: CancellationSignal? = null
    private var mSelfCancelled = false

    public companion object

    /**
     * Check if fingerprint hardware is present, and if the user has enrolled at least one fingerprint
     * Keep in mind, if no fingerprint is enrolled or present we can't provide authentication support
     *
     */
    fun isFingerprintAuthAvailable(): Boolean {
        return mFingerprintManager.isHardwareDetected && mFingerprintManager.hasEnrolledFingerprints()
    }

    /**
     * Starts listening for fingerprint events
     */
    fun startListening(cryptoObject: FingerprintManagerCompat.CryptoObject?) {
        // With no hardware or no enrolled fingerprint nothing starts and no callback ever fires.
        if (!isFingerprintAuthAvailable()) {
            return
        }
        mCancellationSignal = CancellationSignal()
        // Reset so errors from this new session are reported again.
        mSelfCancelled = false
        mFingerprintManager.authenticate(cryptoObject, 0, mCancellationSignal, this, null)
        mIcon.setImageResource(R.drawable.ic_fingerprint_scan)
    }

    /**
     * Stops and cancels the listening of the fingerprints
     */
    fun stopListening() {
        mCancellationSignal?.let {
            // Set before cancel() so the error callback that cancellation triggers is ignored
            // rather than shown or passed on.
            mSelfCancelled = true
            it.cancel()
            mCancellationSignal = null
        }
    }

    /**
     * Called by the fingerprints api when an error occurs
     *
     * @param errMsgId fingerprint can user an error message id to describe the error
     * @param errString the error description
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        // Only errors the helper did not cause itself reach the UI and the listener.
        if (!mSelfCancelled) {
            showError(errString)
            // onError waits 1600 ms, the same time the error text stays visible.
            mIcon.postDelayed(Runnable {
                mCallback.onError()
            }, 1600L)
        }
    }

    /**
     * Called when the fingerprints api provides a help message, shown as an error
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        showError(helpString)
    }

    /**
     * Called once fingerprints fails
     */
    override fun onAuthenticationFailed() {
        showError("Fingerprint not recognized. Try again")
    }

    /**
     * Called on successful authentication with fingerprints
     */
    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        // Drop any pending reset so "Touch sensor" cannot overwrite the success message.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable)
        mIcon.setImageResource(R.drawable.ic_check_green)
        mErrorTextView.setTextColor(
            mErrorTextView.resources
                .getColor(R.color.shield_success_color, null)
        )
        mErrorTextView.text =
            "Fingerprint recognized"

        // The 200 ms delay keeps the green check visible before onAuthenticated.
        mIcon.postDelayed(Runnable {
            mCallback.onAuthenticated()
        }, 200L)
    }

    /**
     * Shows the error text view with a provided text reason
     *
     * @param error error description from the fingerprints api
     */
    private fun showError(error: CharSequence) {
        mIcon.setImageResource(R.drawable.ic_warning_red)
        mErrorTextView.setText(error)
        mErrorTextView.setTextColor(
            mErrorTextView.resources
                .getColor(R.color.shield_warning_color, null)
        )
        // Removing first restarts the 1600 ms timer on repeated errors instead of queueing several
        // resets.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable)
        mErrorTextView.postDelayed(mResetErrorTextRunnable, 1600L)
    }

    private val mResetErrorTextRunnable = Runnable {
        mErrorTextView.setTextColor(mErrorTextView.resources.getColor(R.color.shield_hint_color, null))
        mErrorTextView.setText(
            "Touch sensor")
        mIcon.setImageResource(R.drawable.ic_fingerprint_scan)
    }
}
