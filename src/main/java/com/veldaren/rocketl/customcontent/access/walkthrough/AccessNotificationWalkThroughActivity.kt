package com.veldaren.rocketl.customcontent.access.walkthrough

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class AccessNotificationWalkThroughActivity : AppCompatActivity() {

    companion object {
        private const val TRAVEL_EXTRA_KEY = "isRequiredToDisplayNotifMakeDefaultPrompt"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per creation; the navigation decision happens in onResume, so it runs again
        // on each return.
        Utils.trackEvent("access_notification_homescreen_icon_clicked")
    }

    private fun goToNotificationsProductScreen() {
        Intent(this, MainLauncher::class.java).let { notificationsIntent ->
            notificationsIntent.action = "com.mobi.sportshub.action.VIEW_NOTIFICATIONS"
            intent?.let { incomingIntent ->
                incomingIntent.extras?.let {
                    val extraKey = "isNotificationListenerConnectedFlow"
                    // Inverted: the prompt is required when the flag is false or absent, since
                    // getBoolean defaults to false.
                    notificationsIntent.putExtra(TRAVEL_EXTRA_KEY, !it.getBoolean(extraKey))
                    it.remove(extraKey)
                }
            }
            startActivity(notificationsIntent)
            // Finished so that back from the notifications screen does not return here.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!AccessNotificationUtils.isNotificationListenersEnabled(this)) {
            // if the user is not already allowed to receive notifications, take them directly to the
            // notifications product screen
            goToNotificationsProductScreen()
        } else {
            // App has notification access enabled,
            // check if we should go straight to notification product or make sure walkthrough is shown
            if (SettingsItemPresenter.getInstance(applicationContext).hasShownWalkthrough()) {
                // The user has already been shown the walkthrough slides
                goToNotificationsProductScreen()
            } else {
                // Back handling ends in finishActivity, which reopens the main launcher.
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so every back press starts the main launcher and
        // finishes this activity.
        finishActivity()
    }

    private fun finishActivity() {
        // Reset before the main launcher starts, so it does not see this flow as the previous
        // screen.
        LauncherApp.get(this).resetPrevious()
        Intent(this, MainLauncher::class.java).let {
            startActivity(it)
            finish()
        }
    }
}
