/*
 * Shows the launcher's notification feed in a RecyclerView, fed by a view model that is shared
 * with the MainLauncher activity. The active-notification and ad LiveData both lead to
 * updateNotificationList. That method picks either all or only important notifications, depending
 * on the screen style and the filter setting, and rebuilds the adapter's data from them. A
 * ContentObserver on secure settings watches for the keyboard being enabled or made default and
 * launches follow-up screens. The order matters: the observer registers in onCreateView, the view
 * model is fetched in onViewCreated before the adapter is built, and onDestroyView unregisters the
 * observer and clears the ad manager.
 */
package com.veldaren.rocketl.customcontent.access.notification

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.access.AccessNotificationPanelViewModel
import com.veldaren.rocketl.customcontent.access.AccessNotificationPanelViewModelFactory
import com.veldaren.rocketl.customcontent.access.AccessTestHelper
import com.veldaren.rocketl.customcontent.access.domain.AccessNotification
import com.veldaren.rocketl.customcontent.access.domain.AccessNotificationItemData
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils
import com.veldaren.rocketl.customcontent.access.utils.AccessOverlayUtils
import com.veldaren.rocketl.customcontent.access.utils.IntentLauncher
import com.veldaren.rocketl.defaultlauncher.DefaultLauncher
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.localsearch.LocalSearchActivity
import com.veldaren.rocketl.migrations.AccessNotificationMigration
import com.veldaren.rocketl.search.SearchActivity
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.util.setTextSizeInDp
import com.veldaren.rocketl.views.adfeed.adapters.AccessNotificationAdapter

/**
 * Also serves as the click listener for its own buttons and for adapter items, telling them apart
 * by view id and, for items, by an Int tag.
 */
class AccessNotificationFeedFragment : Fragment(), View.OnClickListener {
    private lateinit var panelViewModel: AccessNotificationPanelViewModel
    private lateinit var notificationPanelAdapter: AccessNotificationAdapter
    /**
     * Created once on the first registerObserver call and reused afterwards; while it is null,
     * unregisterObserver does nothing.
     */
    private var secureSettingsChanged: ContentObserver? = null
    /**
     * Read once on first access and then cached, so first access needs an attached context;
     * switchNotificationsList reads the style fresh instead.
     */
    private val notificationScreenStyle: String by lazy { AccessTestHelper.getInstance(requireContext()).getNotificationScreenStyle() }
    private val intentLauncher by lazy { IntentLauncher(requireContext()) }
    /**
     * Built from the application context, so it does not hold on to the fragment's context.
     */
    private val accessPreferenceManager by lazy { AccessPreferenceHelper.getAccessPreferenceManager(requireContext().applicationContext) }

    companion object {
        /**
         * The arguments bundle is empty; nothing reads from it.
         */
        fun newInstance(): AccessNotificationFeedFragment {
            val args = Bundle()
            val fragment = AccessNotificationFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation, while a context is attached, so the registration inside is not
        // skipped.
        registerObserver()
        return inflater.inflate(R.layout.fragment_access_notification_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the hosting MainLauncher, so the same view model instance outlives this view;
        // this must come before initRecyclerView, which reads panelViewModel.adManager.
        panelViewModel = ViewModelProvider(context as MainLauncher, AccessNotificationPanelViewModelFactory(requireContext())).get(AccessNotificationPanelViewModel::class.java)
        initRecyclerView()
        // Ads are requested here only when notification-listener access has been granted.
        if (AccessNotificationUtils.isNotificationListenersEnabled(context!!)) {
            panelViewModel.getAd()
        }
        // Each emission updates the clear-all button, the walkthrough badge and the list. The
        // badge counts all notifications in the fullscreen style and important ones otherwise:
        // with 5 total and 2 important, it gets 5 in fullscreen and 2 in any other style.
        panelViewModel.activeNotificationLiveData.observe(viewLifecycleOwner, Observer {
            if (it.totalNotificationList.isEmpty()) {
                requireView().findViewById<Button>(R.id.btn_clear_all).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btn_clear_all).visibility = View.VISIBLE
            }
            (activity as? MainLauncher)?.let { mainLauncher ->
                AccessNotificationMigration.updateNotificationWalkThroughBadge(mainLauncher, if (notificationScreenStyle == "access_notification_screen_fullscreen_style") {
                    panelViewModel.getAllNotifications().size
                } else {
                    panelViewModel.getImportantNotifications().size
                })
            }
            updateNotificationList()
        })
        // A new ad only triggers a list rebuild, which re-applies the ad unit through
        // buildNotificationsDataList.
        panelViewModel.adLiveData.observe(viewLifecycleOwner, Observer {
            updateAdContent()
        })

        requireView().findViewById<Button>(R.id.notification_screen_search_shortcut_btn).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_clear_all).setOnClickListener(this)
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_notification).layoutManager =
            LinearLayoutManager(context)
        // Keeps zero recycled views for view type 4, so every view of that type is created fresh
        // instead of reused.
        requireView().findViewById<RecyclerView>(R.id.rv_notification).recycledViewPool.setMaxRecycledViews(4, 0)
        notificationPanelAdapter = AccessNotificationAdapter(requireContext())
        notificationPanelAdapter.setAdManager(panelViewModel.adManager)
        notificationPanelAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_notification).adapter =
            notificationPanelAdapter
    }

    private fun updateNotificationList() {
        // Passes true to updateImpression while the adapter holds no items.
        panelViewModel.updateImpression(notificationPanelAdapter.dataCount < 1)
        if (!isAdapterInitialized()) return
        // The fullscreen and shortcuts styles always show every notification; any other style uses
        // the notificationFilter setting to choose important-only or all.
        val notifListToBeUsed = if (notificationScreenStyle == "access_notification_screen_fullscreen_style" ||
                notificationScreenStyle == "access_notification_screen_shortcuts_style") {
            panelViewModel.getAllNotifications()
        } else {
            val settings = SettingsItemPresenter.getInstance(context)
            if (settings.notificationFilter) {
                panelViewModel.getImportantNotifications()
            } else {
                panelViewModel.getAllNotifications()
            }
        }
        notificationPanelAdapter.updateDataSource(buildNotificationsDataList(notifListToBeUsed))
    }

    /**
     * Empties the adapter and resets its ad unit before the view model converts the notifications
     * into item data, so the new list does not mix with the old.
     */
    private fun buildNotificationsDataList(notifications: List<AccessNotification>): List<AccessNotificationItemData> {
        notificationPanelAdapter.clear()
        notificationPanelAdapter.setAdUnit(panelViewModel.adUnit)
        return panelViewModel.buildNotificationsDataList(notifications)
    }

    override fun onResume() {
        super.onResume()
        // Without listener access the action row is hidden and nothing is fetched; with access,
        // getActiveNotifications is expected to refresh activeNotificationLiveData, which in turn
        // rebuilds the list.
        context?.let {
            if (!AccessNotificationUtils.isNotificationListenersEnabled(it)) {
                requireView().findViewById<LinearLayout>(R.id.ll_action).visibility = View.GONE
            }else {
                panelViewModel.getActiveNotifications(requireContext())
                requireView().findViewById<LinearLayout>(R.id.ll_action).visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only acts while listener access is still missing; once granted, this button does
            // nothing.
            R.id.btn_start -> if (!(AccessNotificationUtils.isNotificationListenersEnabled(requireContext()))) {
                Utils.trackEvent("notifs_walkthrough_app_next_button_clicked")
                AccessOverlayUtils.initOverlays(activity, 0)
            }
            R.id.btn_clear_all -> showClearNotificationsPrompt()
            R.id.fl_search_container -> {
                // LocalSearchActivity is used only when the experiment flag and the
                // messenger-launcher check are both true; otherwise SearchActivity opens.
                val activityClass =
                    if (LauncherAppState.getInstance().experimentManager
                            .shouldShowLocalSearch() && LauncherUtils.isMessengerLauncher()) {
                        LocalSearchActivity::class.java
                    } else {
                        SearchActivity::class.java
                    }
                val searchIntent = Intent(context, activityClass)

                val args = Bundle()
                args.putString(this.getString(R.string.notification_event_tag), "notification_search_bar")
                args.putString(
                    this.getString(R.string.search_activity_open_source_extra_key),
                    "search_notif_bar"
                )
                searchIntent.putExtras(args)

                // If the activity cannot be started, the adapter shows an alert anchored on the
                // tapped view, unless the adapter is not built yet.
                try {
                    requireActivity().startActivity(searchIntent)
                } catch (e: Exception) {
                    if (!isAdapterInitialized()) return
                    notificationPanelAdapter.showAlert(v, requireContext().packageName)
                }
            }
            R.id.notification_screen_search_shortcut_btn -> {
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra(getString(R.string.search_activity_open_source_extra_key), "home_quick_search_bar")
                startActivity(intent)
                // Replaces the default transition with a fade-in.
                activity!!.overridePendingTransition(R.anim.fadein, R.anim.no_anim)
            }
            else -> when (v.tag as Int) {
                100 -> DefaultLauncher.makePrefered(activity, "access notification feed")
                101 -> if (!KeyboardUtils.isThisKeyboardEnabled(requireContext())) {
                    intentLauncher.launchEnableKeyboardSettingsScreen()
                } else updateSettingView()
                else -> (activity?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showInputMethodPicker()
            }
        }
    }

    private fun registerObserver() {
        if (secureSettingsChanged == null) {
            // With a main-looper Handler, onChange runs on the main thread.
            // The requireContext() calls inside it throw IllegalStateException if the fragment is
            // no longer attached when a setting changes.
            secureSettingsChanged = object : ContentObserver(Handler(Looper.getMainLooper())) {

                // Matches the exact URI string of each changed key; any other secure setting that
                // reaches this observer is ignored.
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    when (uri?.toString()) {
                        "content://settings/secure/enabled_input_methods" -> {
                            // Acts only when the keyboard is enabled, not yet the default, and the
                            // setup wizard is not the current activity. A preference then chooses
                            // between the set-new-keyboard screen and the main launcher with a
                            // walkthrough action.
                            if (KeyboardUtils.isThisKeyboardEnabled(LauncherApp.application) &&
                                !KeyboardUtils.isThisKeyboardSwitched(requireContext()) &&
                                LauncherApp.get(context).currentActivity != "SetupWizardActivity"
                            ) {
                                FirebaseAnalytics.getInstance(requireContext()).logEvent("keyboard_enabled", null)
                                Utils.trackEvent("keyboard_enabled")
                                if (accessPreferenceManager.isLaunchNewSetKeyboardScreen()) {
                                    intentLauncher.launchSetNewKeyboardScreen()
                                } else {
                                    intentLauncher.launchMainLauncherScreen("action_walk_through_keyboard_switch")
                                }
                                updateSettingView()
                            }
                        }
                        "content://settings/secure/default_input_method" ->
                            if (KeyboardUtils.isThisKeyboardEnabledAndSwitched(requireContext())) {
                                Utils.trackEvent("access_big_keyboard_set")
                                intentLauncher.launchMainLauncherScreen("com.mobi.sportshub.action.DELETE_KEYBOARD_SHORTCUT")
                            }
                    }
                }
            }
        }
        // Registers on the whole Settings.Secure tree with descendants enabled, so changes to
        // single keys arrive with their own URIs; it is skipped when no context is attached.
        context?.let {
            it.contentResolver?.registerContentObserver(
                Settings.Secure.CONTENT_URI,
                true,
                secureSettingsChanged!!
            )
        }
    }

    private fun unregisterObserver() {
        // The observer instance is kept after unregistering, so a later registerObserver registers
        // the same object again.
        secureSettingsChanged?.let {
            context?.let { ctx ->
                ctx.contentResolver?.unregisterContentObserver(it)
            }
        }
    }

    private fun updateAdContent() {
        if (!isAdapterInitialized()) return
        updateNotificationList()
    }

    /**
     * Clears the ad manager only if onViewCreated got as far as assigning the view model.
     */
    override fun onDestroyView() {
        unregisterObserver()
        if (isViewModelInitialized()) {
            panelViewModel.clearAdManager()
        }
        super.onDestroyView()
    }

    /**
     * Called from outside when the feed becomes visible. It always requests an ad, but rebuilds
     * the list only if the adapter is empty and listener access is granted: with 3 items already
     * shown, nothing is rebuilt.
     */
    fun onContentShown() {
        if (isViewModelInitialized()) {
            panelViewModel.getAd()
        }

        if (!isAdapterInitialized()) return
        if (notificationPanelAdapter.getDataCount() == 0 && AccessNotificationUtils.isNotificationListenersEnabled(
                requireContext()
            )
        ) {
            updateNotificationList()
        }
    }

    private fun isAdapterInitialized(): Boolean = ::notificationPanelAdapter.isInitialized

    private fun isViewModelInitialized(): Boolean = ::panelViewModel.isInitialized

    private fun updateSettingView() {
        if (!isAdapterInitialized()) return
        updateNotificationList()
    }

    /**
     * Lets the caller choose all or important notifications; it returns early until the adapter
     * exists.
     */
    fun switchNotificationsList(showAll: Boolean) {
        if (!isAdapterInitialized()) return
        panelViewModel.updateImpression(notificationPanelAdapter.dataCount < 1)
        // The shortcuts style always shows every notification, whatever showAll is.
        if (AccessTestHelper.getInstance(
                requireContext()
            ).getNotificationScreenStyle() == "access_notification_screen_shortcuts_style"
        ) {
            notificationPanelAdapter.updateDataSource(buildNotificationsDataList(panelViewModel.getAllNotifications()))
        } else {
            if (!showAll) {
                notificationPanelAdapter.updateDataSource(buildNotificationsDataList(panelViewModel.getImportantNotifications()))
            } else {
                notificationPanelAdapter.updateDataSource(buildNotificationsDataList(panelViewModel.getAllNotifications()))
            }
        }
    }

    /**
     * Asks the listener through a local broadcast to clear notifications, then shows the
     * confirmation toast at once with a 20dp message, without waiting for any reply.
     */
    private fun showClearNotificationsPrompt() {
        Utils.trackEvent("access_clear_all_notifications")
        val i = Intent("com.veldaren.rocketl.action.ACCESS_LISTENER")
        i.putExtra("EXTRA_COMMAND", 1)

        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(i)
        val toast = Toast.makeText(context, R.string.access_notification_clear_message, Toast.LENGTH_SHORT)
        val tv = toast.view.findViewById<TextView>(android.R.id.message)
        tv.setTextSizeInDp(20F)
        toast.show()
    }
}
