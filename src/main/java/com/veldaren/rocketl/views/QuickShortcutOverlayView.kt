package com.veldaren.rocketl.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.windowalert.WindowAlert
import com.veldaren.rocketl.windowalert.WindowAlertManager
import timber.log.Timber

/**
 * A column of the apps' icons over other apps, dragged along the screen edge; a tap opens the app.
 */
class QuickShortcutOverlayView(context: Context, apps: List<AppInfo>) : ScrollView(context) {

    init {
        setBackgroundColor(0xCC212121.toInt())
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val size = (48 * resources.displayMetrics.density).toInt()
        for (app in apps) {
            column.addView(ImageView(context).apply {
                setImageBitmap(app.iconBitmap)
                contentDescription = app.title
                setOnClickListener {
                    context.startActivity(AppInfo.makeLaunchIntent(app.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }, LinearLayout.LayoutParams(size, size))
        }
        addView(column)
    }

    companion object {
        private const val ALERT_ID = "quick_shortcut_overlay"

        /** Shows the overlay once; a second call while it shows does nothing. */
        fun showOverlay(activity: Activity, apps: List<AppInfo>) {
            val manager = WindowAlertManager.getInstance()
            manager.beginTransaction(object : WindowAlertManager.WindowAlertTransaction {
                override fun onReady() {
                    if (manager.getAlert(ALERT_ID) == null) {
                        manager.addAlert(WindowAlert.Builder(activity, ALERT_ID)
                                .setView(QuickShortcutOverlayView(activity.applicationContext, apps))
                                .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                                .setDraggable(true)
                                .setOptional(false)
                                .build())
                    }
                }

                override fun onError(error: Throwable) {
                    Timber.e(error)
                }
            })
        }

        fun removeOverlay() {
            WindowAlertManager.getInstance().removeAlert(ALERT_ID)
        }
    }
}
