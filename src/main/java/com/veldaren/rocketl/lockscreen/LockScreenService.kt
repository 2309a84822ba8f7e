package com.veldaren.rocketl.lockscreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.settings.SettingsItemPresenter

/**
 * Runs while the launcher's lock screen is on: each time the screen goes off, the lock screen is
 * put in front, to be opened with the saved unlock mechanism.
 */
class LockScreenService : BaseBoundService() {

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val presenter = SettingsItemPresenter.getInstance(context)
            if (presenter.isLockscreenEnabled) {
                startActivity(Intent(context, LockScreenSetActivity::class.java)
                        .putExtra(LockScreenSetActivity.EXTRA_UNLOCK_TYPE, presenter.unlockMechanism)
                        .putExtra(LockScreenSetActivity.EXTRA_UNLOCK, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onDestroy() {
        unregisterReceiver(screenOffReceiver)
        super.onDestroy()
    }
}
