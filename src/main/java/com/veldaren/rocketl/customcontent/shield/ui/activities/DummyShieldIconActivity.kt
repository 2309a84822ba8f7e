/*
 * Works as a launch target for the app lock icon. It records a click event, forwards to
 * MainLauncher with the shield app-lock view action, and then finishes, so it leaves no screen of
 * its own.
 */
package com.veldaren.rocketl.customcontent.shield.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

class DummyShieldIconActivity : Activity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("shield_home_icon_clicked")
        val intent = Intent(this, MainLauncher::class.java)
        intent.action = "com.mobi.sportshub.action.VIEW_SHIELD_APP_LOCK"
        startActivity(intent)
        finish()
    }
}
