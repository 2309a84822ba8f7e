package com.veldaren.rocketl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils
import com.veldaren.rocketl.customcontent.access.utils.AccessUtils
import com.veldaren.rocketl.customcontent.access.utils.ShortCut
import com.veldaren.rocketl.customcontent.news.NewsView
import com.veldaren.rocketl.customcontent.productivity.ProductivityCustomContentView
import com.veldaren.rocketl.customcontent.shield.data.database.ShieldDatabase
import com.veldaren.rocketl.customcontent.shield.ui.activities.DummyShieldIconActivity
import com.veldaren.rocketl.customcontent.shield.ui.fragments.ShieldLockscreenDialogFragment
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxView
import com.veldaren.rocketl.customcontent.weather.MaterialWeatherView
import com.veldaren.rocketl.defaultlauncher.DefaultLauncher
import com.veldaren.rocketl.defaultlauncher.DefaultLauncherDialogFragment
import com.veldaren.rocketl.defaultlauncher.DefaultLauncherService
import com.veldaren.rocketl.keyboard.KeyboardEnableDialog
import com.veldaren.rocketl.keyboard.KeyboardSwitchDialog
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.customcontent.sms.customizetheme.CustomizeThemeMigration
import com.veldaren.rocketl.migrations.CoronavirusMigration
import com.veldaren.rocketl.migrations.CouponMigration
import com.veldaren.rocketl.migrations.MigrationHelper
import com.veldaren.rocketl.migrations.SportsMigration
import com.veldaren.rocketl.migrations.VeldaRenBrowserMigration
import com.veldaren.rocketl.notifications.WeatherNotificationService
import com.veldaren.rocketl.services.DealsService
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.views.NotificationPanel
import com.veldaren.rocketl.walkthrough.WalkthroughDialogFragment
import com.veldaren.rocketl.walkthrough.WalkthroughUtils
import com.veldaren.rocketl.walkthrough.newintro.IntroDialogFragment
import java.util.concurrent.TimeUnit

/**
 * The HOME activity. Besides the home screen it shows the content panels: a VIEW_* action (from
 * the panel icons, notifications and settings) opens the matching one over the workspace.
 */
class MainLauncher : Launcher(), IntroDialogFragment.OnIntroListener, WalkthroughDialogFragment.OnWalkthroughListener {

    private var panel: RightSwipeContentView? = null
    private val panels = HashMap<Int, View>()
    private var swipeStartX = 0f
    private var swipeStartY = 0f
    private var lockedPackages = emptySet<String>()
    private lateinit var panelContainer: ViewGroup
    lateinit var notificationPanel: NotificationPanel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        panelContainer = findViewById<ViewGroup>(R.id.content_panel)!!
        notificationPanel = NotificationPanel(this)
        startService(Intent(this, DefaultLauncherService::class.java))
        runMigrations()
        handleAction(intent)
        ShieldDatabase.getInstance(this).getAppsDao().getLockedApps()
                .observe(this) { apps -> lockedPackages = apps.map { it.packageName }.toSet() }
        when {
            // a recreated launcher gets its walkthrough back with its other fragments
            !SettingsItemPresenter.getInstance(this).hasShownWalkthrough() -> if (savedInstanceState == null) showWalkthrough()
            DefaultLauncher.shouldPromptDefaultDialog(this) -> showDefaultLauncherPrompt()
        }
    }

    /**
     * The first-run walkthrough: the intro in the email, sports and coupons launchers, the guided
     * steps in the others. The default-launcher prompt waits until it is closed.
     */
    private fun showWalkthrough() {
        if (WalkthroughUtils.enableMaterialWalkthrough() || LauncherUtils.isSportsLauncher() || LauncherUtils.isCouponLauncher()) {
            IntroDialogFragment().show(supportFragmentManager, "intro")
        } else {
            WalkthroughDialogFragment.newInstance(false).showDialog(supportFragmentManager, "walkthrough")
        }
    }

    override fun onIntroDismiss() = onWalkthroughDismiss()

    override fun onWalkthroughDismiss() {
        if (DefaultLauncher.shouldPromptDefaultDialog(this)) showDefaultLauncherPrompt()
    }

    /** Asks to be the default home screen; a yes leads to the system's chooser. */
    private fun showDefaultLauncherPrompt() {
        val prompt = DefaultLauncherDialogFragment()
        prompt.setDefaultChoiceListener(object : DefaultLauncherDialogFragment.OnDefaultChoiceListener {
            override fun onDefaultSelected() = DefaultLauncher.makePrefered(this@MainLauncher, "dialog")

            override fun onDismiss() {}
        })
        prompt.show(supportFragmentManager, "default_launcher_prompt")
    }

    /** A tap on the icon of an app that the shield locks opens its lock screen, which then opens the app. */
    override fun onClick(v: View) {
        val packageName = (v.tag as? ItemInfo)?.intent?.component?.packageName
        if (packageName != null && packageName in lockedPackages) {
            ShieldLockscreenDialogFragment.create(v).show(supportFragmentManager, "shield_lockscreen_fragment")
        } else {
            super.onClick(v)
        }
    }

    /** Adds this flavour's home-screen icons once, and takes away retired ones. */
    private fun runMigrations() {
        CoronavirusMigration.doMigration(this, this)
        if (LauncherUtils.isAccessLauncher()) {
            AccessUtils.migrateShortcuts(this, this)
            // the daily keyboard check, while its prompts are on and unless it is pending already
            if (SettingsItemPresenter.getInstance(this).isKeyboardServiceEnabled && !KeyboardUtils.isDefaultKeyboardServiceRunning(this)) {
                KeyboardUtils.startCheckingForKeyboardDefault(this, TimeUnit.DAYS.toMillis(1))
            }
        } else {
            VeldaRenBrowserMigration.doMigration(this, this)
        }
        if (LauncherUtils.isSportsLauncher()) SportsMigration.doMigration(this, this)
        if (LauncherUtils.isMessengerLauncher() || LauncherUtils.isMessengerHomeLauncher() || LauncherUtils.isMessengerLiteLauncher()) {
            CustomizeThemeMigration.doMigration(this, this)
        }
        if (LauncherUtils.isCouponLauncher()) {
            CouponMigration.doMigration(this, this)
            // Reminds of new coupons and of favourites that expire today.
            LauncherApp.servicesManager.bindService(Intent(this, DealsService::class.java), null, Context.BIND_AUTO_CREATE)
        }
        if (LauncherUtils.isWeatherLauncher()) {
            // Alerts of icy, rainy, snowy or stormy weather where the device is.
            LauncherApp.servicesManager.bindService(Intent(this, WeatherNotificationService::class.java), null, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleAction(intent)
    }

    private fun handleAction(intent: Intent?) {
        val action = intent?.action ?: return
        when (action) {
            "action_keyboard_enable_prompt" ->
                KeyboardEnableDialog.newInstance().show(supportFragmentManager, "keyboard_enable")
            // once the keyboard is on, it is to be chosen as the one in use
            "action_keyboard_default_prompt", "action_walkthrough_keyboard_enabled" ->
                KeyboardSwitchDialog().show(supportFragmentManager, "keyboard_switch")
            "action_set_default_launcher" -> DefaultLauncher.showSystemDefaultDialog(this)
            ACTION_PREFIX + "DISABLE_NEWS" -> if (panel is NewsView) hidePanel()
            ACTION_PREFIX + "DELETE_KEYBOARD_SHORTCUT" -> AccessUtils.removeShortcut(this, ShortCut.BIG_KEYBOARD)
            // the shield's app lock icon, which its security settings show or hide
            ACTION_PREFIX + "ADD_APPLOCK_SHORTCUT" -> MigrationHelper.addShortcutInFreeCell(this,
                    LauncherAppState.getInstance(), Intent(this, DummyShieldIconActivity::class.java), false)
            ACTION_PREFIX + "DELETE_APPLOCK_SHORTCUT" -> MigrationHelper.removeShortcut(this, DummyShieldIconActivity::class.java)
            ACTION_PREFIX + "VIEW_REMINDERS" -> {
                showPanel(R.layout.panel_email)
                // the Personal Hub and its pages exist once the panel is laid out
                panelContainer.post { (panel as? ProductivityCustomContentView)?.showPersonalHub("reminder") }
            }
        }
        // The news panel opens only while news content is on in the launcher settings.
        if (action == ACTION_PREFIX + "VIEW_NEWS" && !SettingsItemPresenter.getInstance(this).isNewsContentEnabled) return
        PANELS[action]?.let { showPanel(it) }
    }

    /**
     * A swipe to the right over the home screen opens this flavour's content panel, or the news
     * panel (while news content is on) in the flavours without one.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (panel == null && workspace.isShown) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    swipeStartX = ev.x
                    swipeStartY = ev.y
                }
                MotionEvent.ACTION_UP -> {
                    val dx = ev.x - swipeStartX
                    val layout = if (dx > workspace.width / 3 && dx > 2 * Math.abs(ev.y - swipeStartY)) rightSwipePanel() else null
                    if (layout != null) {
                        ev.action = MotionEvent.ACTION_CANCEL
                        super.dispatchTouchEvent(ev)
                        showPanel(layout)
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun rightSwipePanel(): Int? = when {
        LauncherUtils.isFinanceLauncher() -> R.layout.panel_finance
        LauncherUtils.isEmailLauncher() -> R.layout.panel_email
        LauncherUtils.isSportsLauncher() -> R.layout.panel_sports
        LauncherUtils.isCouponLauncher() -> R.layout.panel_coupons
        LauncherUtils.isShieldLauncher() -> R.layout.panel_shield
        LauncherUtils.isAccessLauncher() -> R.layout.panel_access_notifications
        LauncherUtils.isWeatherLauncher() -> R.layout.panel_weather
        LauncherUtils.isMessengerLauncher() || LauncherUtils.isMessengerHomeLauncher() ||
                LauncherUtils.isMessengerLiteLauncher() -> R.layout.panel_sms
        SettingsItemPresenter.getInstance(this).isNewsContentEnabled -> R.layout.panel_news
        else -> null
    }

    /**
     * Shows the panel of this layout over the workspace, made on its first show and kept for the
     * next, and tells it that it is shown once it is laid out (its pages exist by then).
     */
    fun showPanel(layoutRes: Int) {
        hidePanel()
        val first = layoutRes !in panels
        val view = panels.getOrPut(layoutRes) {
            LayoutInflater.from(this).inflate(layoutRes, panelContainer, false).also { panelContainer.addView(it) }
        }
        view.visibility = View.VISIBLE
        panelContainer.visibility = View.VISIBLE
        val shown = view as? RightSwipeContentView
        panel = shown
        // a panel that hosts a fragment has it attached before it is told that it is shown
        supportFragmentManager.executePendingTransactions()
        view.doOnLayout { if (panel === shown) shown?.onContentShown(first) }
    }

    fun hidePanel() {
        panel?.onContentHidden()
        panel = null
        panelContainer.children.forEach { it.visibility = View.GONE }
        panelContainer.visibility = View.GONE
    }

    /** Opens the system screen where the user grants the app's notification listener its access. */
    fun setUpNotificationListener() = AccessNotificationUtils.setUpNotificationListener(this)

    /** The panel on screen, or null when the workspace is shown. */
    fun getShownPanel(): RightSwipeContentView? = panel

    /** An ad's impression counts only while its panel is on screen and the launcher is in front. */
    fun shouldRecordImpression(): Boolean =
        panel != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun onBackPressed() {
        val shown = panel
        when {
            shown == null -> super.onBackPressed()
            shown.onBackPressed() -> {}
            // a page of the panel's own navigation goes back a page first
            onBackPressedDispatcher.hasEnabledCallbacks() -> onBackPressedDispatcher.onBackPressed()
            else -> hidePanel()
        }
    }

    /** A permission that the email, weather or SMS panel asked for goes back to it once granted. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            (panel as? ProductivityCustomContentView)?.onPermissionsGranted(requestCode)
            (panel as? MaterialWeatherView)?.invalidate()
            (panel as? SMSInboxView)?.onContentShown(false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (panel?.onActivityResult_2(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val ACTION_PREFIX = "com.mobi.sportshub.action."

        /** The panel layout that each VIEW_* action opens. */
        val PANELS: Map<String, Int> = mapOf(
                ACTION_PREFIX + "VIEW_NEWS" to R.layout.panel_news,
                ACTION_PREFIX + "VIEW_COUPONS" to R.layout.panel_coupons,
                ACTION_PREFIX + "VIEW_SHIELD_APP_LOCK" to R.layout.panel_shield,
                ACTION_PREFIX + "VIEW_SPORTS" to R.layout.panel_sports,
                ACTION_PREFIX + "VIEW_NOTIFICATIONS" to R.layout.panel_access_notifications,
                ACTION_PREFIX + "VIEW_SMS" to R.layout.panel_sms,
                ACTION_PREFIX + "VIEW_INBOX" to R.layout.panel_email,
                ACTION_PREFIX + "VIEW_WEATHER" to R.layout.panel_weather)
    }
}
