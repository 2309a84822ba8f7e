/*
 * Checks whether this app is an enabled notification listener. If it is not, it sends the user to
 * the system screen that grants that access, and shows a toast when no such screen can be opened.
 * setUpNotificationListener records an event, checks access with isNotificationListenersEnabled,
 * and only when access is missing calls gotoNotificationAccessSetting. getNotificationIconBadge
 * reuses the same check to pick a badge value, and a fixed package set decides which notifications
 * count as important.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

object AccessNotificationUtils {
    /**
     * Package names are matched exactly and case-sensitively, and the hash set keeps each lookup
     * constant-time however many entries are added.
     */
    private val importantNotificationPackages = hashSetOf(
        "com.zaldario.access",
        "com.facebook.katana",
        "com.facebook.orca",
        "com.facebook.lite",
        "com.facebook.mlite",
        "com.samsung.android.dialer",
        "com.tct.dialer",
        "com.android.dialer",
        "com.samsung.android.messaging",
        "com.google.android.apps.messaging",
        "com.android.mms",
        "com.link.messages.sms",
        "com.messagingnew.allinone",
        "com.android.messaging",
        "com.messaging.textrasms.manager",
        "com.allmessages.inonemessenger",
        "com.sprint.international.message",
        "com.motorola.messaging",
        "com.whatsapp",
        "com.google.android.gm",
        "com.yahoo.mobile.client.android.mail",
        "com.lge.email",
        "info.myapp.allemailaccess",
        "com.tcl.email",
        "comm.mailboxall.inone",
        "com.verizon.messaging.vzmsgs",
        "com.melonsapp.privacymessenger",
        "com.instagram.android",
        "com.metropcs.service.vvm",
        "com.samsung.vvm",
        "com.samsung.vvm.se",
        "com.tmobile.vvm.application",
        "com.lge.vvm",
        "com.mizmowireless.vvm"
    )

    /** True for the messaging, mail, call and social apps whose notifications count as important. */
    fun isImportantNotification(packageName: String) = packageName in importantNotificationPackages

    fun setUpNotificationListener(activity: Activity) {
        // The event is tracked on every tap, even when access is already granted and nothing else
        // happens.
        Utils.trackEvent("access_notification_permission_tapped")
        if (!isNotificationListenersEnabled(activity)) {
            val hasOpenSuccessfully = gotoNotificationAccessSetting(activity)
            // The toast appears only when both launch attempts failed; a successful launch leaves
            // the user in settings without feedback here.
            if (!hasOpenSuccessfully)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.access_notification_permission_error),
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    fun isNotificationListenersEnabled(context: Context): Boolean {
        val pkgName = context.packageName
        // The setting holds flattened component names joined by colons, e.g.
        // "a.b/a.b.Svc:c.d/c.d.Other"; any entry whose package equals this app's package counts,
        // whatever service class it names.
        val flat =
            Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // A null or empty setting means no listener is enabled, so the loop is skipped and false
        // is returned.
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":").toTypedArray()
            for (i in names.indices) {
                // unflattenFromString returns null for an entry without a slash, so malformed
                // entries are skipped instead of throwing.
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null && TextUtils.equals(pkgName, cn.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true once a launch is accepted, not once access is granted; the outcome comes back
     * to the activity under request code 899.
     */
    private fun gotoNotificationAccessSetting(activity: Activity): Boolean {
        try {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            activity.startActivityForResult(intent, 899)
            return true
        } catch (e: ActivityNotFoundException) {
            // Used when no activity handles the action: it targets the settings app's notification
            // access screen by component, with an extra naming the fragment to show.
            try {
                val intent = Intent()
                val cn = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationAccessSettingsActivity"
                )
                intent.component = cn
                intent.putExtra(
                    ":settings:show_fragment",
                    "NotificationAccessSettings"
                )
                activity.startActivityForResult(intent, 899)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            e.printStackTrace()
        }
        return false
    }


    /**
     * Only two values come out: 0 when listener access is enabled and -2 when it is not.
     */
    fun getNotificationIconBadge(context: Context): Int {
        if (isNotificationListenersEnabled(context)) {
            return 0
        }

        return -2
    }

}
