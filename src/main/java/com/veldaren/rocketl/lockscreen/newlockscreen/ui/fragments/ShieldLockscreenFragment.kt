/*
 * Builds a digit keypad in code and collects taps into code until configuration.codeLength is
 * reached. It then clears the entry and hands the full code to login or create. Both go through
 * ShieldLockscreenViewModel, and their LiveData answers are observed on the view's lifecycle and
 * passed to whichever listener the host has set. configuration must be set before the view is
 * created, and encodedPinCode before a login's last digit. Fingerprint input is listened for only
 * between onResume and onPause.
 */
package com.veldaren.rocketl.lockscreen.newlockscreen.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobi.sportshub.R
import com.veldaren.rocketl.lockscreen.newlockscreen.data.FingerprintUIHelper
import com.veldaren.rocketl.lockscreen.newlockscreen.data.LockscreenConfiguration
import com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces.FingerprintAuthListener
import com.veldaren.rocketl.lockscreen.newlockscreen.ui.viewmodels.ShieldLockscreenViewModel

/**
 * The pin pad of the shield lock screen. In create mode it takes a new code (twice, when the
 * configuration asks to validate it) and hands on its encoded form; in login mode it checks the
 * entered code, or a fingerprint, against encodedPinCode. The tapped app icon is kept for the host.
 */
class ShieldLockscreenFragment(val appView: View?) : Fragment() {

    /** The form the fragment manager recreates it with. */
    constructor() : this(null)

    interface OnShieldLockscreenCodeCreateListener {
        fun onCodeCreated(encodedCode: String)

        fun onNewCodeValidationFailed()
    }

    interface OnShieldLockscreenLoginListener {
        fun onCodeInputSuccessful()

        fun onFingerprintSuccessful()

        fun onPinLoginFailed()

        fun onFingerprintLoginFailed()
    }

    /**
     * Read in onCreateView; when null, the Builder's defaults apply, meaning create mode and four
     * digits.
     */
    var configuration: LockscreenConfiguration? = null
    var encodedPinCode: String? = null

    private var codeCreateListener: OnShieldLockscreenCodeCreateListener? = null
    private var loginListener: OnShieldLockscreenLoginListener? = null
    private lateinit var viewModel: ShieldLockscreenViewModel
    private lateinit var titleView: TextView
    private lateinit var codeView: TextView
    private var fingerprintHelper: FingerprintUIHelper? = null

    /**
     * Digits entered so far, cleared as soon as the configured length is reached.
     */
    private var code = ""
    /** The first entry of a new code while it waits to be entered again. */
    private var firstCode: String? = null

    fun setCodeCreateListener(listener: OnShieldLockscreenCodeCreateListener) {
        codeCreateListener = listener
    }

    fun setLoginListener(listener: OnShieldLockscreenLoginListener) {
        loginListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_shield_lockscreen_pin, container, false)
        val config = configuration ?: LockscreenConfiguration.Builder().build()
        viewModel = ViewModelProvider(this).get(ShieldLockscreenViewModel::class.java)
        titleView = view.findViewById(R.id.textView_shield_lockscreen_title)
        codeView = view.findViewById(R.id.textView_shield_lockscreen_code)
        titleView.text = config.title
        showCode()

        val keypad = view.findViewById<GridLayout>(R.id.gridLayout_shield_lockscreen_keypad)
        // Eleven keys: 1 to 9, then the left button, then 0. A key whose label equals
        // config.leftButton deletes the last digit instead of adding one.
        for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", config.leftButton, "0")) {
            keypad.addView(Button(context).apply {
                text = key
                setOnClickListener { if (key == config.leftButton) deleteDigit() else addDigit(key, config) }
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)))
        }

        val fingerprintIcon = view.findViewById<ImageView>(R.id.imageView_shield_lockscreen_fingerprint)
        val fingerprintText = view.findViewById<TextView>(R.id.textView_shield_lockscreen_fingerprint)
        val helper = FingerprintUIHelper(FingerprintManagerCompat.from(requireContext()), fingerprintIcon, fingerprintText,
                object : FingerprintAuthListener {
                    override fun onAuthenticated() {
                        loginListener?.onFingerprintSuccessful()
                    }

                    override fun onError() {
                        loginListener?.onFingerprintLoginFailed()
                    }
                })
        // The helper is built in every case but kept only in auth mode with useFingerprint on and
        // fingerprint available. Otherwise its views are hidden, and onResume and onPause find
        // null.
        if (config.mode == LockscreenConfiguration.MODE_AUTH && config.useFingerprint && helper.isFingerprintAuthAvailable()) {
            fingerprintHelper = helper
        } else {
            fingerprintIcon.visibility = View.GONE
            fingerprintText.visibility = View.GONE
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        fingerprintHelper?.startListening(null)
    }

    override fun onPause() {
        fingerprintHelper?.stopListening()
        super.onPause()
    }

    private fun showCode() {
        val length = configuration?.codeLength ?: 4
        // Filled circles for entered digits and hollow ones for the rest; coerceAtLeast keeps
        // repeat from getting a negative count. With codeLength 4 and two digits, the field shows
        // ●●○○.
        codeView.text = "\u25CF".repeat(code.length) + "\u25CB".repeat((length - code.length).coerceAtLeast(0))
    }

    private fun deleteDigit() {
        code = code.dropLast(1)
        showCode()
    }

    private fun addDigit(digit: String, config: LockscreenConfiguration) {
        // Digits past the configured length are ignored.
        if (code.length >= config.codeLength) return
        code += digit
        showCode()
        if (code.length == config.codeLength) {
            // The entry is copied and code cleared before dispatch, so the pad is empty again
            // before the asynchronous answer arrives.
            val entered = code
            code = ""
            if (config.mode == LockscreenConfiguration.MODE_AUTH) login(entered) else create(entered, config)
            showCode()
        }
    }

    private fun login(entered: String) {
        // Observing with viewLifecycleOwner stops answers once the view is destroyed. Only a
        // result of true counts as success, and false or an error result calls onPinLoginFailed.
        viewModel.checkPin(requireContext(), encodedPinCode ?: "", entered).observe(viewLifecycleOwner, Observer {
            if (it.result == true) loginListener?.onCodeInputSuccessful() else loginListener?.onPinLoginFailed()
        })
    }

    private fun create(entered: String, config: LockscreenConfiguration) {
        val first = firstCode
        // With validation on, a first entry of 1234 is kept in firstCode and the title changes. A
        // second 1234 falls to the else branch and is encoded. A second 1243 restores the first
        // title and reports failure. Without validation, the first entry is encoded at once.
        when {
            config.isNewCodeValidation && first == null -> {
                firstCode = entered
                titleView.text = config.newCodeValidationTitle
            }
            config.isNewCodeValidation && first != entered -> {
                firstCode = null
                titleView.text = config.title
                codeCreateListener?.onNewCodeValidationFailed()
            }
            else -> viewModel.encodePin(requireContext(), entered).observe(viewLifecycleOwner, Observer {
                // An answer with no result is dropped, and no listener is called.
                it.result?.let { encoded -> codeCreateListener?.onCodeCreated(encoded) }
            })
        }
    }
}
