package com.veldaren.rocketl.customcontent.reminders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

/**
 * Trampoline screen with no layout, opened by a reminder's notification: it records the click,
 * opens the launcher with its reminders and closes itself.
 */
class DummyRemindersIconActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("reminders_home_icon_clicked")
        startActivity(Intent(this, MainLauncher::class.java).setAction(MainLauncher.ACTION_PREFIX + "VIEW_REMINDERS"))
        finish()
    }
}
