/*
 * Trampoline activity: on creation it logs a tracking event and starts MainLauncher with a custom
 * sports view action. It then finishes at once, so it does not stay on the back stack.
 */
package com.veldaren.rocketl.customcontent.sports.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

class SportsDummyActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("sports_dummy_icon_clicked")
        startActivity(Intent(this, MainLauncher::class.java).apply {
            action = "com.mobi.sportshub.action.VIEW_SPORTS"
        })
        finish()
    }
}
