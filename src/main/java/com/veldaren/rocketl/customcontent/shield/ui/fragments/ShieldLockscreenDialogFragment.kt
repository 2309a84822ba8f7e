/*
 * Shows a full-screen, transparent dialog that hosts a PIN and fingerprint lockscreen as a child
 * fragment, and opens a locked app once the user gets past it. onCreateView sets up the launcher,
 * the settings presenter and an interstitial manager, then initPasscode asks a view model whether
 * a PIN encryption key exists. That answer picks login mode, which checks input against the saved
 * encoded passcode, or creation mode, which stores a new one. Successful login or creation inside
 * the Launcher starts the app behind the tapped icon, sometimes after an interstitial, and
 * dismisses the dialog. When hosted by SecuritySettingsActivity, onCreate deletes the existing PIN
 * first so the user must create a new one.
 */
package com.veldaren.rocketl.customcontent.shield.ui.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.beautycoder.pflockscreen.security.PFResult
import com.beautycoder.pflockscreen.security.PFSecurityManager
import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.ItemInfo
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity
import com.veldaren.rocketl.databinding.FragmentShieldLockscreenBinding
import com.veldaren.rocketl.lockscreen.newlockscreen.data.LockscreenConfiguration
import com.veldaren.rocketl.lockscreen.newlockscreen.ui.fragments.ShieldLockscreenFragment
import com.veldaren.rocketl.lockscreen.newlockscreen.ui.viewmodels.ShieldLockscreenViewModel
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class ShieldLockscreenDialogFragment : DialogFragment() {

    companion object {
        /** [view] is the tapped icon of the locked app, which opens once the code is entered. */
        fun create(view: View? = null): ShieldLockscreenDialogFragment {
            return ShieldLockscreenDialogFragment().also { it._view = view }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the security settings screen forces a reset; inside the Launcher the existing PIN
        // is kept and checked.
        if (context is SecuritySettingsActivity) {
            resetPasscode()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The window has its final size only from onStart on, so the size is set here:
            // MATCH_PARENT in both directions plus a transparent background lets the child
            // lockscreen cover the whole screen.
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // hide the title bar
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    private var launcher: Launcher? = null
    /**
     * The tapped icon; openApp and lockingApp read its tag as ItemInfo, and onDestroy clears it.
     */
    private var _view: View? = null

    private lateinit var binding: FragmentShieldLockscreenBinding
    private lateinit var settingsItemPresenter: SettingsItemPresenter
    private var admobInterstitialManager: AdmobInterstitialManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shield_lockscreen, container, false)
        // With the fragment as lifecycle owner, LiveData bound in the layout updates while the
        // fragment is active.
        binding.lifecycleOwner = this

        launcher = Launcher.getLauncher(context)
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)
        // Stays null when there is no context, and openApp then launches the app without an
        // interstitial through the safe call.
        admobInterstitialManager = context?.let { AdmobInterstitialManager(it, Placement.LOCKED_APP) }
        // Must come after settingsItemPresenter is assigned, because showLockScreenFragment reads
        // the saved passcode from it.
        initPasscode()
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initPasscode() {
        // A new view model is made on each call and observed for the view's lifetime. An error
        // shows a toast and no lockscreen, and a null result shows nothing.
        ShieldLockscreenViewModel().isPinCodeEncryptionKeyExist().observe(viewLifecycleOwner, Observer {
            if (it?.error != null) {
                Toast.makeText(context, "Can not get pin code info", Toast.LENGTH_SHORT).show()
                return@Observer
            }
            it?.result?.let { isExist ->
                showLockScreenFragment(isExist)
            }
        })
    }


    private fun showLockScreenFragment(isPinExists: Boolean) {
        val configuration = LockscreenConfiguration.Builder().apply {
            title = if (isPinExists) "Unlock with pin code or fingerprint" else
            "To protect your apps, set up a pin code"
            newCodeValidationTitle = "Please input code again"
            codeLength = 4
            leftButton = "<-"
            isNewCodeValidation = true
            useFingerprint = true
        }
        // The icon view is passed on to the child lockscreen as well as being kept here for
        // openApp.
        val shieldLockscreenFragment = ShieldLockscreenFragment(_view)
        if (isPinExists) {
            Utils.trackEvent("app_lock_lockscreen_login_shown")
            // login mode
            configuration.mode = 1
            val savedCode = settingsItemPresenter.shieldPasscode
            shieldLockscreenFragment.encodedPinCode = savedCode
            shieldLockscreenFragment.setLoginListener(loginListener)
        } else {
            Utils.trackEvent("app_lock_lockscreen_setup_shown")
            // code creation mode
            configuration.mode = 0
        }

        shieldLockscreenFragment.configuration = configuration.build()
        // The create listener is set in both modes, while the login listener is set only in login
        // mode.
        shieldLockscreenFragment.setCodeCreateListener(codeCreateListener)

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.lockscreen_container, shieldLockscreenFragment)
        // replace swaps out any lockscreen already in the container, so a second call after a
        // reset does not stack fragments. commitAllowingStateLoss lets the commit go through even
        // if the observer fires after the state is saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Saves the encoded code in the presenter. The app is opened only when the host is the
     * Launcher, so from settings the dialog just closes.
     */
    private val codeCreateListener =
        object : ShieldLockscreenFragment.OnShieldLockscreenCodeCreateListener {
            override fun onCodeCreated(encodedCode: String) {
                Utils.trackEvent("lockscreen_code_created")
                Toast.makeText(context, "Code created", Toast.LENGTH_SHORT).show()
                settingsItemPresenter.shieldPasscode = encodedCode
                if (context is Launcher) {
                    openApp()
                }
                dismissAllowingStateLoss()
            }

            override fun onNewCodeValidationFailed() {
                Toast.makeText(
                    context,
                    "Password does not match, try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Both success paths open the app and dismiss. Failures only track the event and show a toast,
     * which leaves the lockscreen up for another try.
     */
    private val loginListener =
        object : ShieldLockscreenFragment.OnShieldLockscreenLoginListener {
            override fun onCodeInputSuccessful() {
                Timber.d("onCodeInputSuccessful");
                Utils.trackEvent("lockscreen_login_successful",
                    "pin", mapOf("app_name" to lockingApp), false)
                Toast.makeText(context, "Code successful", Toast.LENGTH_SHORT).show()
                context?.longToast("")
                openApp()
                dismissAllowingStateLoss()
            }

            override fun onFingerprintSuccessful() {
                Timber.d("onFingerprintSuccessful");
                Utils.trackEvent("lockscreen_login_successful",
                    "fingerprint", mapOf("app_name" to lockingApp), false)
                Toast.makeText(
                    context,
                    "Fingerprint successful",
                    Toast.LENGTH_SHORT
                ).show()
                openApp()
                dismissAllowingStateLoss()
            }

            override fun onPinLoginFailed() {
                Utils.trackEvent(
                    "lockscreen_login_failed",
                    "pin", mapOf("app_name" to lockingApp), false
                )
                Toast.makeText(context, "Wrong pin", Toast.LENGTH_SHORT).show()
            }

            override fun onFingerprintLoginFailed() {
                Utils.trackEvent(
                    "lockscreen_login_failed",
                    "fingerprint", mapOf("app_name" to lockingApp), false
                )
                Toast.makeText(context, "Fingerprint failed", Toast.LENGTH_SHORT).show()
            }

        }

    fun Context.longToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing unless the icon's tag is an ItemInfo with an intent. For example, on API 23 or
     * later with the locked app being the default dialer, openInter is false and the app starts
     * without an ad. Below API 23 the ad is always requested. For an item that is not an AppInfo,
     * the package name is null, so the check matches only when no default dialer is set.
     */
    fun openApp() {

        val info = _view?.tag as? ItemInfo
        info?.intent?.let {
            val lockedApp = info as? AppInfo
            // no interstitial when the locked app is the default dialer
            val openInter =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) !isDialerApp(lockedApp?.componentName?.packageName)
                else true
            if (openInter)
                admobInterstitialManager?.show()
            launcher?.startActivitySafely(_view, it, info)
        }
    }

    /**
     * Kotlin's toString on a null title gives the text "null", so events are still sent with a
     * value when the tag is missing or has no title.
     */
    val lockingApp: String
        get() {
            val info = _view?.tag as? ItemInfo
            return info?.title.toString()
        }

    /**
     * defaultDialerPackage needs API 23, and openApp guards the call with the same version check.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isDialerApp(packageName: String?): Boolean {
        val telecommanager =
            context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val defaultDialPackageName: String? = telecommanager.defaultDialerPackage
        return defaultDialPackageName == packageName


    }

    /**
     * Deletion runs through the pin code helper. Whatever the result, its callback clears the
     * stored passcode and runs initPasscode again to choose the lockscreen mode. Exceptions thrown
     * while starting the delete are only logged to Crashlytics.
     */
    fun resetPasscode() {
        Toast.makeText(context, "Please create a new password", Toast.LENGTH_SHORT).show()
        try {
            val securityManager = PFSecurityManager.getInstance()
            securityManager.pinCodeHelper.delete(object : PFPinCodeHelperCallback<Boolean> {
                override fun onResult(result: PFResult<Boolean>?) {
                    settingsItemPresenter.shieldPasscode = null
                    initPasscode()
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(" Error in showLockScreenFragment - " + e.message)
        }
    }

    override fun onDestroy() {
        // Drops the icon reference so the destroyed fragment no longer holds onto the launcher's
        // view.
        _view = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
