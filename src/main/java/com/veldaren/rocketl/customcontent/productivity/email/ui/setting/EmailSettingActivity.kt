package com.veldaren.rocketl.customcontent.productivity.email.ui.setting

import android.os.Bundle
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity

/**
 * Hosts the email settings, and the blocked senders that they open, in its one container.
 */
class EmailSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_setting)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.email_setting_activity_layout, EmailSettingFragment.create(), "EmailSettingFragment")
                .commit()
        }
    }
}
