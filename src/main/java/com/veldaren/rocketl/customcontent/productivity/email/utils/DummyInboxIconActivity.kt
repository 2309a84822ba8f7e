package com.veldaren.rocketl.customcontent.productivity.email.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

/**
 * Trampoline screen with no layout, opened by the inbox's icon and notifications: it records the
 * click, opens the launcher with its email panel and closes itself.
 */
class DummyInboxIconActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("inbox_home_icon_clicked")
        startActivity(Intent(this, MainLauncher::class.java).setAction(MainLauncher.ACTION_PREFIX + "VIEW_INBOX"))
        finish()
    }
}
