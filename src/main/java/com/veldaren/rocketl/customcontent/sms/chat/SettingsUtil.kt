package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.content.SharedPreferences

import android.preference.PreferenceManager

/**
 * The MMS connection settings (MMSC, proxy and port) that the sending library keeps in the default
 * preferences once it has found the carrier's APN.
 */
class SettingsUtil private constructor(private val prefs: SharedPreferences) {

    fun getMmsc(): String? = prefs.getString("mmsc_url", "")

    fun getMmsProxy(): String? = prefs.getString("mms_proxy", "")

    fun getMmsPort(): String? = prefs.getString("mms_port", "")

    companion object {
        fun get(context: Context?): SettingsUtil? =
                context?.let { SettingsUtil(PreferenceManager.getDefaultSharedPreferences(it)) }
    }
}
