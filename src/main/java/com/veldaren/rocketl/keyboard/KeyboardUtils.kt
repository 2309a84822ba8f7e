package com.veldaren.rocketl.keyboard

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager

import com.veldaren.rocketl.browser.AccessBrowserActivity
import com.veldaren.rocketl.browser.BrowserActivity
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils

object KeyboardUtils {
    // is our keyboard set to be the default one
    fun isThisKeyboardSetAsDefaultIME(context: Context): Boolean {
        val defaultInputMethodId = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        Log.d("testing123", "KeyboardUtils - isThisKeyboardSetAsDefaultIME() default ime: $defaultInputMethodId")
        val packageName = context.packageName
        return isThisKeyboardSetAsDefaultIME(defaultInputMethodId, packageName)
    }

    /**
     * Only the package is compared, so any IME service in this app's package counts.
     */
    private fun isThisKeyboardSetAsDefaultIME(defaultInputMethodId: String, packageName: String): Boolean {
        //check if default keyboard null
        if (TextUtils.isEmpty(defaultInputMethodId)) {
            return false
        }
        //compare the default keyboard is us
        val defaultInputMethodComponentName = ComponentName.unflattenFromString(defaultInputMethodId)
        Log.d("testing123", "KeyboardUtils - isThisKeyboardSetAsDefaultIME() default input package name: " + defaultInputMethodComponentName!!.packageName + " my package name: " + packageName)
        return defaultInputMethodComponentName.packageName == packageName
    }

    // Is our keyboard enabled - returns true if it's enabled. false otherwise
    fun isThisKeyboardEnabled(context: Context): Boolean {
        val inputMethodListString = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_INPUT_METHODS)
        val packageName = context.packageName
        return isThisKeyboardEnabled(inputMethodListString, packageName)
    }

    // Is our keyboard enabled - returns true if it's enabled. false otherwise
    private fun isThisKeyboardEnabled(inputMethodListString: String, packageName: String): Boolean {
        if (TextUtils.isEmpty(inputMethodListString)) {
            return false
        }
        // The setting is a colon-separated list of flattened component ids. Entries that don't
        // parse give null and are skipped.
        val splitted = inputMethodListString.split(":".toRegex()).toTypedArray()
        for (id in splitted) {
            val componentName = ComponentName.unflattenFromString(id)
            if (componentName != null && componentName.packageName == packageName) {
                return true
            }
        }

        return false
    }

    // is our keyboard the current input method of this launcher flavour
    fun isThisKeyboardSwitched(context: Context): Boolean {
        // Compares the whole id for the current launcher flavour. Any other flavour always returns
        // false.
        if (LauncherUtils.isAccessLauncher()) {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) == "com.zaldario.access/com.zaldario.inputmethod.latin.LatinIME"
        } else if (LauncherUtils.isMessengerHomeLauncher()) {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) == "com.zaldario.sms/com.zaldario.inputmethod.latin.LatinIME"
        }
        return false
    }

    // check if keyboard is enabled and the input method is set to be the default one
    fun isThisKeyboardEnabledAndSwitched(context: Context): Boolean {
        return isThisKeyboardEnabled(context) && isThisKeyboardSwitched(context)
    }

    // call this with a period to start checking our default keyboard repeatedly.
    fun startCheckingForKeyboardDefault(context: Context, periodInMillis: Long) {
        Utils.trackEvent("keyboard_defaultchecker_started")
        val serviceName = ComponentName(context, KeyboardJobService::class.java)
        // Define our builder and use it with the context.
        JobInfo.Builder(43, serviceName).setPeriodic(periodInMillis).setPersisted(true).also {
            val jobScheduler = jobScheduler(context)
            jobScheduler.schedule(it.build())
        }
    }

    //Get intent - access browser / rocketl browser
    fun getBrowserActivityForBigKeyboard(context: Context): Intent {
        // Non-Access flavours always get BrowserActivity. The Access flavour gets its own browser
        // only when its keyboard is enabled and set as default.
        return if (!LauncherUtils.isAccessLauncher()) {
            // Normal RL browser
            Intent(context, BrowserActivity::class.java)
        } else if (isThisKeyboardEnabled(context) && isThisKeyboardSwitched(context)) {
            // our keyboard is enabled and switched. Access browser.
            Intent(context, AccessBrowserActivity::class.java)
        } else {
            // Access launcher/browser and we don't have access keyboard ready. so we need RL browser.
            Intent(context, BrowserActivity::class.java)
        }
    }

    // Just returns the JobScheduler service using the context.
    private fun jobScheduler(context: Context): JobScheduler {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    }

    // Returns true if the KeyboardJobService is pending, false otherwise.
    fun isDefaultKeyboardServiceRunning(activity: Activity): Boolean {
        val scheduler = activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        var jobServiceRunning = false
        // Pending jobs include a periodic job between runs, so true means the job is scheduled,
        // not that it is executing.
        val newList = scheduler.allPendingJobs
        for (job in newList) {
            if (job.id == 43) {
                jobServiceRunning = true
            }
        }

        return jobServiceRunning
    }

    // Cancels the KeyboardJobService if it's pending.
    fun cancelKeyboardService(activity: Activity) {
        val scheduler = jobScheduler(activity)
        val newList = scheduler.allPendingJobs
        for (job in newList) {
            // Cancelling an id that isn't scheduled does nothing, so the loop only skips an extra
            // call.
            if (job.id == 43) {
                scheduler.cancel(43)
            }
        }
    }

    /**
     * Returns null if the service isn't available, and Unit once the picker was requested.
     */
    fun launchInputMethodPickerScreen(context: Context): Unit? {
        val imeManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        return imeManager?.run {
            this.showInputMethodPicker()
        }
    }
}
