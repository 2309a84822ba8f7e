/*
 * Keeps an ongoing custom notification that works as a quick settings bar with WiFi, torch,
 * search, a per-package shortcut and a more button. On creation it builds basic and expanded
 * RemoteViews, reads the current network state and posts the notification. After that, a
 * connectivity receiver, a click receiver and an optional torch controller call back into the
 * notify methods, and each of those edits the views and posts again under one fixed id. Button
 * taps go out as package-scoped broadcasts tagged with a source extra and come back through the
 * OnQuickSettingsEvent callbacks. The views are rebuilt from scratch on many updates, so state
 * that must survive a rebuild is kept in fields such as torchButtonOn and mAction.
 */
package com.veldaren.rocketl.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.search.SearchActivity

import java.util.Random

import me.drakeet.support.toast.ToastCompat

import timber.log.Timber

class QuickSettingsNotificationService : BaseBoundService() {
    /**
     * Both views are replaced on every initRemoteViews call, so edits made to them before a
     * rebuild are lost unless they are reapplied.
     */
    private lateinit var expandedContainerView: RemoteViews
    private lateinit var basicContainerView: RemoteViews
    private lateinit var notificationManager: NotificationManager
    /**
     * Assigned only when isTorchSupported is true, so every access must sit behind that check or
     * an isInitialized check.
     */
    private lateinit var torchController: TorchController

    /**
     * Set only by setCustomAppIcon for a recognized package name and left uninitialized otherwise,
     * which startCustomAction checks before use.
     */
    private lateinit var mAction: String

    /**
     * Stays null until registered, so onDestroy unregisters only the receivers that were actually
     * created.
     */
    private var connectivityBroadcastReceiver: ConnectivityBroadcastReceiver? = null
    private var quickSettingsNotificationReceiver: QuickSettingsNotificationReceiver? = null

    /**
     * Records which torch icon is drawn. initRemoteViews reapplies it to fresh views, and
     * notifyTorchChanged compares it with the controller to detect a change.
     */
    private var torchButtonOn = false

    companion object {}

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before initRemoteViews, because initRemoteViews reaches initWifiButton
        // and a notify method, which posts through this manager right away.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        initRemoteViews()
        init()
    }

    /**
     * Creates both views from their layouts, then applies the custom icon, the torch state and the
     * network state. The false passed to initWifiButton posts the notification without calling
     * back into this method, which avoids endless recursion.
     */
    private fun initRemoteViews() {
        basicContainerView = RemoteViews(packageName, R.layout.notification_quick_settings_basic)
        expandedContainerView = RemoteViews(packageName, R.layout.notification_quick_settings_expanded)
        setCustomAppIcon()
        if (torchButtonOn) {
            basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_on, 0, 0)
            expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_on, 0, 0)
        }
        initWifiButton(false)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY // restart if Android kills service
    }

    override fun onDestroy() {
        connectivityBroadcastReceiver?.let { unregisterReceiver(it) }
        quickSettingsNotificationReceiver?.let { unregisterReceiver(it) }
        // The torch controller only exists on devices with a usable flash
        if (::torchController.isInitialized) {
            torchController.destroyTorchReceiver()
        }
        super.onDestroy()
    }


    private fun broadcastNotification() {
        // Click intents are attached on every post because the views may have just been rebuilt
        // without them. The fixed id 7593 makes each call replace the same notification instead of
        // adding a new one.
        setButtonClickIntents()
        configNotificationFlags(getQuickSettingsNotification(getNotifPendingClick())).also {
            notificationManager.notify(7593, it)
        }
    }

    private fun configNotificationFlags(notification: Notification): Notification {
        // ORs onto the flags the builder already set rather than overwriting them. NO_CLEAR and
        // ONGOING_EVENT keep the notification from being dismissed by the user.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR or
                Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_ONGOING_EVENT or
                Notification.FLAG_SHOW_LIGHTS
        return notification
    }

    /**
     * Broadcast sent when the user clicks a button within the quick settings bar
     */
    private fun getChildViewClickIntent(actionSource: String): PendingIntent {
        // Uses an action read from a resource. setPackage restricts delivery to this app, matching
        // the not-exported registration in initClickReceiver.
        val intent = Intent(getString(R.string.notification_quick_setting_click))
        intent.setPackage(packageName)
        intent.putExtra("notification_event_source", actionSource)

        // Only the CustomIcon button carries a label extra. This package-to-label mapping must
        // stay in step with setCustomAppIcon, and an unrecognized package gets an empty string.
        when (actionSource) {
            "CustomIcon" -> {
                val sb = when (applicationContext.packageName) {
                    "com.zaldario.sms" -> "Messages"
                    "com.zaldario.social" -> "Social"
                    "com.zaldario.email" -> "Email"
                    "com.zaldario.news" -> "News"
                    "com.zaldario.weather" -> "Weather"
                    "com.zaldario.weathertheme" -> "Weather"
                    else -> ""
                }
                intent.putExtra("notification_custom_icon", sb)
            }
        }
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // PendingIntents that differ only in extras count as equal and would share one set of
        // extras. A random request code gives each button its own PendingIntent, so each keeps its
        // source extra.
        return PendingIntent.getBroadcast(this, Random().nextInt(), intent, pendingFlags)
    }

    /**
     * The basic view is the collapsed layout and the expanded view is the big layout. The content
     * intent comes from getNotifPendingClick and opens SearchActivity.
     */
    private fun getQuickSettingsNotification(intent: PendingIntent): Notification {
        val builder = NotificationCompat.Builder(this, NotificationChannels.QUICK_SETTINGS_ID)
        builder.setOnlyAlertOnce(true)
        builder.setAutoCancel(false)
        builder.setLocalOnly(true)
        builder.setOngoing(true)
        builder.priority = Notification.PRIORITY_MAX
        builder.setSmallIcon(R.drawable.ic_notification_bar)
        builder.setContent(basicContainerView)
        builder.setCustomBigContentView(expandedContainerView)
        builder.setContentIntent(intent)
        return builder.build()
    }

    private fun getNotifPendingClick(): PendingIntent {
        val search = Intent(this, SearchActivity::class.java)
        val tag = Bundle()
        tag.putString(getString(R.string.notification_event_tag), "quick_settings_bar")
        search.putExtras(tag)
        // The fixed request code 717 with FLAG_UPDATE_CURRENT reuses and refreshes one
        // PendingIntent on every post instead of creating new ones.
        return PendingIntent.getActivity(this, 717, search,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getQuickSettingsChannel(): NotificationChannel {
        return NotificationChannels.quickSettingsChannel()
    }

    private fun init() {
        // Creates the channel first, then registers the three receivers.
        initQuickSettingsChannel()
        initReceivers()
    }

    private fun initReceivers() {
        initConnectivityReceiver()
        initClickReceiver()
        initTorchReceiver()
    }

    private fun initConnectivityReceiver() {
        // Each connectivity callback passes true, so the views are rebuilt before the network
        // state is shown.
        connectivityBroadcastReceiver = ConnectivityBroadcastReceiver(object : ConnectivityBroadcastReceiver.OnConnectivityEvent {
            override fun onMobileActive() {
                notifyWifiNotActive(true)
            }

            override fun onWifiActive() {
                notifyWifiActive(true)
            }

            override fun onNetworkDisabled() {
                notifyNoNetwork(true)
            }
        })
        val intent = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityBroadcastReceiver, intent)
    }

    private fun initTorchReceiver() {
        if (isTorchSupported()) {
            // Created only under the same support check that onTorchClicked and onDestroy rely on.
            this@QuickSettingsNotificationService.torchController = TorchController(this, object : TorchController.OnTorchEvent {
                override fun onTorchModeChanged(torchIsEnabled: Boolean) {
                    // Ignores the flag it receives; notifyTorchChanged reads
                    // torchController.torchIsOn itself.
                    notifyTorchChanged()
                }
            })
        }
    }

    private fun initClickReceiver() {
        quickSettingsNotificationReceiver = QuickSettingsNotificationReceiver(object : QuickSettingsNotificationReceiver.OnQuickSettingsEvent {
            override fun onWifiClicked() {
                toggleWifiNetwork()
            }

            override fun onMobileDataClicked() {
                val intent = Intent()
                // Opens the system data usage screen by explicit component. NEW_TASK is required
                // because the activity is started from a service context.
                intent.component = ComponentName("com.android.settings",
                        "com.android.settings.Settings\$DataUsageSummaryActivity")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override fun onTorchClicked() {
                if (isTorchSupported()) {
                    // Toggles from the controller's own state, not from torchButtonOn. The icon
                    // changes only later, when the controller reports back through
                    // onTorchModeChanged.
                    torchController.setTorchMode(!torchController.torchIsOn)
                } else {
                    showNoFlashAlert()
                }
            }

            override fun onSearchClicked() {
                startSearch()
            }

            override fun onCustomIconClicked() {
                Timber.i("Search Button Clicked")
                startCustomAction()

            }


            override fun onMoreClicked() {
                // More opens the same search screen as Search.
                startSearch()
            }
        })
        val intent = IntentFilter(getString(R.string.notification_quick_setting_click))
        // NOT_EXPORTED means only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, quickSettingsNotificationReceiver, intent,
                ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun initQuickSettingsChannel() {
        try {
            // Notification channels exist only from API 26. A SecurityException is caught and
            // logged so that service creation continues.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val channel = getQuickSettingsChannel()
            notificationManager.createNotificationChannel(channel)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Passes update through to the chosen notify method, where true rebuilds the views first. A
     * mobile network shows the off icon, WiFi shows the on icon with the network name, and any
     * other type or no network at all shows the off icon.
     */
    private fun initWifiButton(update: Boolean) {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null) {
            Timber.i(activeNetwork.typeName)
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_MOBILE -> notifyWifiNotActive(update)
                ConnectivityManager.TYPE_WIFI -> notifyWifiActive(update)
                else -> notifyNoNetwork(update)
            }
        } else {
            notifyNoNetwork(update)
        }
    }

    private fun isTorchSupported(): Boolean {
        // Requires both a camera flash and API 23 or newer; torchController is created only when
        // both hold.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Gives the same display as notifyNoNetwork: the plain "WiFi" label with the off icon.
     */
    private fun notifyWifiNotActive(update: Boolean) {
        if (update) {
            // initRemoteViews already posts once through initWifiButton, and this method then sets
            // its own WiFi state and posts again.
            initRemoteViews()
        }
        basicContainerView.setTextViewText(R.id.notification_quick_setting_wifi, "WiFi")
        basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_off, 0, 0)
        expandedContainerView.setTextViewText(R.id.notification_quick_setting_wifi, "WiFi")
        expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_off, 0, 0)
        broadcastNotification()
    }

    private fun notifyWifiActive(update: Boolean) {
        if (update) {
            initRemoteViews()
        }
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // The network name is shown only once the supplicant reports COMPLETED. While it is still
        // associating, the label falls back to "WiFi".
        val networkName =
                if (wifiInfo.supplicantState == SupplicantState.COMPLETED) wifiInfo.ssid else "WiFi"
        basicContainerView.setTextViewText(R.id.notification_quick_setting_wifi, networkName)
        basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_on, 0, 0)
        expandedContainerView.setTextViewText(R.id.notification_quick_setting_wifi, networkName)
        expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_on, 0, 0)
        broadcastNotification()
    }

    private fun notifyNoNetwork(update: Boolean) {
        if (update) {
            initRemoteViews()
        }
        basicContainerView.setTextViewText(R.id.notification_quick_setting_wifi, "WiFi")
        basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_off, 0, 0)

        expandedContainerView.setTextViewText(R.id.notification_quick_setting_wifi, "WiFi")
        expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_wifi,
                0, R.drawable.ic_notification_wifi_off, 0, 0)
        broadcastNotification()
    }

    private fun notifyTorchChanged() {
        // Rebuilds the views first, which redraws the torch icon from the old torchButtonOn. The
        // branches below then compare that value with the controller.
        initRemoteViews()
        // Example: torchButtonOn is false and the controller now reports on, so the on icon is
        // drawn, the flag is set to true and the notification is posted once.
        if (!torchButtonOn && torchController.torchIsOn) {
            basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_on, 0, 0)
            expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_on, 0, 0)
            torchButtonOn = true
            broadcastNotification()
            return
        } else if (torchButtonOn && !torchController.torchIsOn) {
            basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_off, 0, 0)
            expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_flashlight,
                    0, R.drawable.ic_notification_flashlight_off, 0, 0)
            torchButtonOn = false
        }
        broadcastNotification()
    }

    /**
     * Attaches five buttons on each of the two layouts, which creates ten PendingIntents on every
     * post.
     */
    private fun setButtonClickIntents() {
        basicContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_flashlight,
                getChildViewClickIntent("Torch"))
        basicContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_wifi,
                getChildViewClickIntent("WiFi"))
        basicContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_search,
                getChildViewClickIntent("Search"))
        basicContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_custom_app,
                getChildViewClickIntent("CustomIcon"))
        basicContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_more,
                getChildViewClickIntent("More"))

        expandedContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_flashlight,
                getChildViewClickIntent("Torch"))
        expandedContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_wifi,
                getChildViewClickIntent("WiFi"))
        expandedContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_search,
                getChildViewClickIntent("Search"))
        expandedContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_custom_app,
                getChildViewClickIntent("CustomIcon"))
        expandedContainerView.setOnClickPendingIntent(R.id.notification_quick_setting_more,
                getChildViewClickIntent("More"))
    }

    private fun setCustomAppIcon() {
        // For an unrecognized package, icon stays 0, which clears the drawable, the label is empty
        // and mAction is left untouched.
        Timber.i("App Name: " + applicationContext.packageName)

        var icon = 0
        val sb:String
        when (applicationContext.packageName) {
            "com.zaldario.sms" -> {
                sb = "Messages"
                icon = R.drawable.ic_notification_sms
                mAction = "com.mobi.sportshub.action.VIEW_SMS"
            }
            "com.zaldario.social" -> {
                sb = "Social"
                icon = R.drawable.ic_notification_social
                mAction = "com.mobi.sportshub.action.VIEW_SOCIAL"
            }
            "com.zaldario.email" -> {
                sb = "Email"
                icon = R.drawable.ic_notification_mail
                mAction = "com.mobi.sportshub.action.VIEW_INBOX"
            }
            "com.zaldario.news" -> {
                sb = "News"
                icon = R.drawable.ic_notification_news
                mAction = "com.mobi.sportshub.action.VIEW_NEWS"
            }
            "com.zaldario.weather" -> {
                sb = "Weather"
                mAction = "com.mobi.sportshub.action.VIEW_WEATHER"
                icon = R.drawable.ic_notification_weather
            }
            "com.zaldario.weathertheme" ->{
                sb = "Weather"
                mAction = "com.mobi.sportshub.action.VIEW_WEATHER"
                icon = R.drawable.ic_notification_weather
            }
            else -> sb = ""
        }
        basicContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_custom_app,
                0, icon, 0, 0)

        basicContainerView.setTextViewText(R.id.notification_quick_setting_custom_app, sb)
        expandedContainerView.setTextViewCompoundDrawables(R.id.notification_quick_setting_custom_app,
                0, icon, 0, 0)

        expandedContainerView.setTextViewText(R.id.notification_quick_setting_custom_app, sb)
    }

    private fun showNoFlashAlert() {
        // Uses the application context because the toast is shown from a service rather than an
        // activity.
        ToastCompat.makeText(applicationContext, getString(R.string.msg_quick_settings_torch),
                Toast.LENGTH_SHORT).show()
    }

    private fun startSearch() {
        val searchViewIntent = Intent(this, SearchActivity::class.java)
        searchViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(searchViewIntent)
    }

    private fun startCustomAction(){
        // Returns silently when no shortcut action was assigned for this package.
        if (!::mAction.isInitialized) return
        // Launches MainLauncher explicitly with the action string chosen in setCustomAppIcon.
        // NEW_TASK is needed because the call comes from a service.
        val myIntent = Intent(this, MainLauncher::class.java)
        myIntent.action = mAction
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(myIntent)
    }

    private fun toggleWifiNetwork() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only flips the enabled state. The button updates later, when the connectivity receiver
        // reports the new network state.
        wifiManager.isWifiEnabled = !wifiManager.isWifiEnabled
    }
}
