/*
 * Shows a launcher weather screen: a weather feed, a drawer of saved places and temperature units,
 * a precipitation animation and a quick-search bar with voice input. Device fixes come from the
 * fused location client as a last-known fix, a one-shot request or hourly updates, and all of them
 * pass through setWeatherLocation. That method hands the fix to WeatherController, resolves a
 * place name on the IO dispatcher and asks WeatherFeedPresenter to refresh. The presenter answers
 * through the notify callbacks, which store its items list and signal FeedAdapter on the
 * main-thread scope. Picking a saved place stops location updates and pins the feed to that place
 * until current location is chosen again. The controller and presenter exist only after
 * fetchLocation has seen the location permissions, so code that reaches weatherFeedPresenter
 * depends on that having happened first.
 */
package com.veldaren.rocketl.customcontent.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.FacebookSdk
import com.github.matteobattilana.weather.WeatherView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.ads.TrendingKeywordsManager
import com.veldaren.rocketl.base.RxRightSwipeContentView
import com.veldaren.rocketl.customcontent.weather.cards.AlertWeatherCard
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController
import com.veldaren.rocketl.customcontent.weather.managers.WeatherFeedPresenter
import com.veldaren.rocketl.customcontent.weather.settings.AddWeather
import com.veldaren.rocketl.customcontent.weather.settings.CurrentLocationWeather
import com.veldaren.rocketl.customcontent.weather.settings.WeatherPlace
import com.veldaren.rocketl.customcontent.weather.settings.WeatherSetting
import com.veldaren.rocketl.customcontent.weather.settings.WeatherSettingAdapter
import com.veldaren.rocketl.customcontent.weather.settings.WeatherTemperature
import com.veldaren.rocketl.customcontent.weather.utils.WeatherState
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.notifications.WeatherNotificationReceiver
import com.veldaren.rocketl.search.HistoryDatabase
import com.veldaren.rocketl.search.HistoryItem
import com.veldaren.rocketl.search.SearchAdapter
import com.veldaren.rocketl.search.SearchUtils
import com.veldaren.rocketl.util.SearchSTT
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.SlowerRecyclerLayoutManager
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem
import com.veldaren.rocketl.views.adfeed.models.AppItem

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.drakeet.support.toast.ToastCompat

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * Besides being a swipe-in content page, it receives three kinds of events: WeatherController
 * place events, WeatherFeedPresenter feed events and clicks on WeatherSettingAdapter drawer rows.
 */
class MaterialWeatherView : RxRightSwipeContentView, View.OnClickListener, WeatherController.PlacesListener, WeatherFeedPresenter.WeatherFeedPresenterEvent, WeatherSettingAdapter.SettingClickListener {

    companion object {

        /**
         * Request code sent with the coarse and fine location permission request in
         * requestPermission.
         */
        private const val WEATHER_PERMISSION_REQUEST = 194

        /**
         * Request code used when launching the place picker; onActivityResult_2 matches it to pick
         * up the chosen place.
         */
        private const val PLACE_PICKER_REQUEST = 195

    }

    // View refs
    private lateinit var weatherFeedPresenter: WeatherFeedPresenter
    private lateinit var mainRecyclerView: RecyclerView
    private lateinit var drawerButton : ImageButton
    private lateinit var locationText : TextView
    private lateinit var locationRecyclerView : RecyclerView
    private lateinit var drawerLayout : DrawerLayout
    private lateinit var precipitationAnimationView : WeatherView
    private lateinit var startButton : Button
    private lateinit var screenSize : Rect
    private lateinit var backgroundImage : FrameLayout

    /**
     * Built only in configureSettingsDrawer, which runs from onPlacesReady. A drawer notify before
     * that throws on the uninitialized property inside the launched block, and the catch there
     * logs it to Crashlytics.
     */
    private lateinit var weatherSettingAdapter : WeatherSettingAdapter

    // For adapter updates
    lateinit var mainUIScope: CoroutineScope

    private lateinit var searchSTT: SearchSTT

    lateinit var editText: AutoCompleteTextView
    private lateinit var button: Button
    private lateinit var micButton: ImageButton
    private lateinit var mSearchAdapter: SearchAdapter
    /**
     * Looked up lazily on the background thread in addItemToHistory and then reused for later
     * history writes.
     */
    private var mHistoryDatabase: HistoryDatabase? = null

    /**
     * Its location string is sent as the "source" extra on browser intents and is the prefix of
     * the suggestion-click location labels.
     */
    private val openSource = Placement.WEATHER_TAB

    /**
     * The mic button switches between these two listeners: offListener starts speech recognition
     * and installs onListener, and onListener stops recognition and restores offListener with the
     * idle look.
     */
    private lateinit var onListener: View.OnClickListener
    private lateinit var offListener: View.OnClickListener

    /**
     * Stays null until fetchLocation finds the location permissions granted. Most calls go through
     * ?. and so do nothing before then.
     */
    private var weatherController : WeatherController? = null
    /**
     * Feed rows shared with FeedAdapter and WeatherFeedPresenter, which both receive this list
     * when they are built. The presenter's notify callbacks replace the reference, and
     * onWeatherStateReceived and onAlertEvent edit it in place.
     */
    var items = mutableListOf<FeedItem>()
    // Adapter for rv
    lateinit var recyclerAdapter: FeedAdapter
    /**
     * Last fix accepted while the device was online. It is the starting location handed to a newly
     * built WeatherController.
     */
    private var lastLocation: Location? = null
    /**
     * Non-null only while periodic updates are registered. It guards against registering twice and
     * is the handle passed to removeLocationUpdates.
     */
    private var locationCallback : LocationCallback? = null
    /**
     * Registered once in initAlertReceiver and unregistered and cleared in onDetachedFromWindow.
     */
    private var weatherNotificationReceiver : WeatherNotificationReceiver? = null
    private var admobInterstitialManager: AdmobInterstitialManager? = null


    /**
     * Both constructors build the whole view through init, so inflation, receiver registration and
     * the first location fetch happen at construction time.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    // ===========================================================================================
    // ==================================== View Callbacks =======================================
    // ===========================================================================================

    override fun onActivityResult_2(requestCode: Int, resultCode: Int, intent: Intent?) : Boolean {
        // The place picker result is read from the returned intent, confirmed with a long toast
        // and stored as a new place setting through the controller.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            val place = PlacePicker.getPlace(this.context, intent!!)
            val toastMessage = String.format("%s added to your locations.", place.name)
            ToastCompat.makeText(FacebookSdk.getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show()
            weatherController?.addPlaceSetting(place)
        }
        // This branch handles a speech recognizer result. Whatever the outcome, it puts the mic
        // button back on its idle listener with full opacity and the primary tint, and it returns
        // true to mark the result as consumed.
        if (requestCode == 122) {
            if (resultCode == Activity.RESULT_OK &&  intent != null && intent
                            .hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                val extra = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // An empty result list skips straight to the mic button reset below.
                if (extra.isNotEmpty()) {
                    // Takes the first transcription, which is the recognizer's most likely match,
                    // and runs it as a query labelled "voice".
                    editText!!.setText(extra[0])
                    processQuery("voice")
                    searchSTT!!.stop()
                }
            }
            micButton!!.setOnClickListener(offListener)
            micButton!!.alpha = 1.0f
            micButton!!.drawable.setTint(ContextCompat.getColor(context, R.color.primary))
            return true
        }
        // False tells the caller that this view did not handle the request code.
        return false
    }

    override fun onContentShown(isStarted: Boolean): Boolean {
        // Logs an impression event every time the content is shown, before the base class handles
        // it.
        Utils.trackEvent("app_impression", "weather_widget", false)

        return super.onContentShown(isStarted)
    }

    /**
     * Unregisters the alert receiver and removes periodic location updates. Setting
     * locationCallback back to null lets setUpLocationUpdatesIfNecessary register a fresh callback
     * on reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (weatherNotificationReceiver != null) {
            context.unregisterReceiver(weatherNotificationReceiver)
            weatherNotificationReceiver = null
        }
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it)
            locationCallback = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Periodic updates resume only when a controller exists, meaning permission was granted,
        // and no saved place is pinned. This matches onWeatherPlaceSelected, which removes the
        // updates.
        if (weatherController != null && weatherController?.weatherPlace == null) {
            setUpLocationUpdatesIfNecessary()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    override fun onBackPressed(): Boolean {
        (context as MainLauncher)
                .supportFragmentManager
                .fragments
                .forEach { fragment ->

                }
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent) : Boolean {
        val x = event.x
        val y = event.y
        val isIntercept =  false
        return isIntercept
    }

    // ===========================================================================================
    // =================================== Weather Callbacks =====================================
    // ===========================================================================================

    override fun onSettingsItemClick(setting : WeatherSetting?, position: Int) {
        // Routes a drawer tap by setting subtype. For AddWeather, failures to build the Play
        // Services place picker intent are only printed, so the tap then has no visible effect.
        when (setting) {
            is AddWeather -> {
                PlacePicker.IntentBuilder().also {
                    try {
                        (context as Activity).startActivityForResult(it.build(context as Activity), PLACE_PICKER_REQUEST)
                    } catch (repairable: GooglePlayServicesRepairableException) {
                        repairable.printStackTrace()
                    } catch (notAvailable: GooglePlayServicesNotAvailableException) {
                        notAvailable.printStackTrace()
                    }
                }
            }
            is CurrentLocationWeather -> {
                onCurrentLocationSelected()
            }
            is WeatherPlace -> {
                onWeatherPlaceSelected(setting)
            }
            is WeatherTemperature -> {
                onTemperatureUnitSelected(setting)
            }
        }
    }

    /**
     * Stores the chosen unit in the controller, redraws the drawer so the selection shows, and
     * refreshes the feed so values appear in the new unit.
     */
    private fun onTemperatureUnitSelected(temperature: WeatherTemperature) {
        weatherController?.setWeatherTemperature(temperature)
        mainUIScope.launch {
            try {
                weatherSettingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
        weatherFeedPresenter.refreshFeed()
    }

    private fun onCurrentLocationSelected() {
        // A null place means the feed follows the device. fetchLocation then reads the last-known
        // fix again and re-registers periodic updates.
        weatherController?.setWeatherPlace(null)
        mainUIScope.launch {
            try {
                weatherSettingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
        fetchLocation()
    }

    private fun onWeatherPlaceSelected(place: WeatherPlace) {
        weatherController?.setWeatherPlace(place)
        mainUIScope.launch {
            try {
                weatherSettingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
        // Location callbacks clear the pinned place through setWeatherPlace(null), so periodic
        // updates are removed here to keep a later fix from overriding the user's choice.
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it)
            locationCallback = null
        }
        weatherFeedPresenter.refreshFeed()
        // A saved place already carries its name, so no geocoding is done here, unlike in
        // setWeatherLocation.
        locationText.text = place.`realmGet$name`()
    }

    /**
     * Applies the precipitation speed, angle, emission rate, fade-out and animation data from the
     * state to the animation view, then sets the themed background. A bad background resource is
     * logged instead of breaking the update.
     */
    override fun onWeatherStateReceived(weatherState: WeatherState) {
        precipitationAnimationView.setSpeed(weatherState.precipSpeed)
        precipitationAnimationView.angle = weatherState.precipAngle
        precipitationAnimationView.emissionRate = weatherState.precipEmissionRate
        precipitationAnimationView.setFadeOutPercent(weatherState.precipFadeOutPercent)
        precipitationAnimationView.weatherData = weatherState.precipAnimation
        try {
            backgroundImage.setBackgroundResource(weatherState.weatherTheme)
        } catch (e: Exception) {
            Timber.e(e)
        }
        // The first row is only updated when its view type is 7. In that case the presenter's
        // todayWeatherCard gets the new icon and animation, and it is taken out of slot 0 and put
        // back so the adapter binds it again.
        when (recyclerAdapter.getItemViewType(0)) {
            7 -> {
                val weatherCard = weatherFeedPresenter.todayWeatherCard
                weatherCard.icon = weatherState.weatherIcon
                weatherCard.animation = weatherState.iconAnimation
                // The list changes run at once on the calling thread, while each adapter
                // notification is queued on the main scope.
                items.removeAt(0)
                mainUIScope.launch {
                    try {
                        recyclerAdapter.notifyItemRemoved(0)
                    } catch (e: Exception) {
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)
                        e.printStackTrace(pw)
                        FirebaseCrashlytics.getInstance().log(sw.toString())
                    }
                }
                items.add(0, weatherCard)
                mainUIScope.launch {
                    try {
                        recyclerAdapter.notifyItemInserted(0)
                    } catch (e: Exception) {
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)
                        e.printStackTrace(pw)
                        FirebaseCrashlytics.getInstance().log(sw.toString())
                    }
                }
            }
        }
    }

    fun onAlertEvent(alertName : String, alertTime : String) {
        // Needs at least two rows. If slot 1 already has view type 13, the new alert is dropped;
        // otherwise an AlertWeatherCard with the given name and time is inserted at slot 1, below
        // the first card.
        if (recyclerAdapter.itemCount > 1) {
            when (recyclerAdapter.getItemViewType(1)) {
                13 -> {
                    // Already in-feed
                }
                else -> {
                    // Add in-feed
                    val alertWeatherCard = AlertWeatherCard()
                    alertWeatherCard.name = alertName
                    alertWeatherCard.time = alertTime
                    items.add(1, alertWeatherCard)
                    mainUIScope.launch {
                        try {
                            recyclerAdapter.notifyItemInserted(1)
                        } catch (e: Exception) {
                            val sw = StringWriter()
                            val pw = PrintWriter(sw)
                            e.printStackTrace(pw)
                            FirebaseCrashlytics.getInstance().log(sw.toString())
                        }
                    }
                }
            }
        }
    }

    // ===========================================================================================
    // ==================================== Feed Callbacks =======================================
    // ===========================================================================================

    override fun invalidate() {
        // Every invalidate call also fetches the location again and requests a layout, so redraw
        // requests from the framework or the launcher re-run the location flow.
        Timber.i("invalidate")
        super.invalidate()
        fetchLocation()
        requestLayout()
    }

    /**
     * The presenter passes its current list with each change. The list is stored first, and the
     * adapter notification runs later on the main scope. Exceptions are written to Crashlytics as
     * stack-trace text and do not crash the app.
     */
    override fun notifyItemChanged(position: Int, items: MutableList<FeedItem>) {
        this.items = items
        // Let the presenter talk to the adapter
        mainUIScope.launch {
            try {
                recyclerAdapter.notifyItemChanged(position)
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
    }

    /**
     * Same pattern as notifyItemChanged, for an insertion at the given position.
     */
    override fun notifyItemInserted(position: Int, items: MutableList<FeedItem>) {
        this.items = items
        mainUIScope.launch {
            try {
                recyclerAdapter.notifyItemInserted(position)
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
    }

    /**
     * Same pattern as notifyItemChanged, for a removal at the given position.
     */
    override fun notifyItemRemoved(position: Int, items: MutableList<FeedItem>) {
        this.items = items
        mainUIScope.launch {
            try {
                recyclerAdapter.notifyItemRemoved(position)
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
    }

    /**
     * Same pattern as notifyItemChanged, for a full redraw of the feed.
     */
    override fun notifyDataSetChanged(items: MutableList<FeedItem>) {
        this.items = items
        mainUIScope.launch {
            try {
                recyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
    }

    // ===========================================================================================
    // ========================================= init ============================================
    // ===========================================================================================

    override fun onPlacesReady() {
        // Once the controller has its places, the feed is redrawn and the drawer adapter is built.
        // Drawer notifications sent before this point fail inside their catch blocks.
        mainUIScope.launch {
            try {
                recyclerAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
        this.configureSettingsDrawer()
    }

    /**
     * Redraws the drawer list so the new place shows as a row.
     */
    override fun onPlaceAdded(weatherSetting: WeatherSetting) {
        mainUIScope.launch {
            try {
                weatherSettingAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                FirebaseCrashlytics.getInstance().log(sw.toString())
            }
        }
    }

    override fun getCustomScreenId(): Long {
        return -302L
    }

    override fun getType(): String {
        return "weather"
    }

    override fun shouldHideNavBar(): Boolean {
        return false
    }

    internal fun init(context: Context) {
        Timber.d("init")
        // The scope is created first because the receiver and the location callbacks set up below
        // post their UI work to it.
        mainUIScope = CoroutineScope(Dispatchers.Main + Job())
        val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenSize = Rect()
        wm.defaultDisplay.getRectSize(screenSize)
        // Order matters here: the layout must be inflated and views bound before fetchLocation,
        // which touches start_container and, through later callbacks, locationText. Any exception
        // is logged and leaves the view only partly built.
        try {
            initAlertReceiver()
            val view : View = LayoutInflater.from(context).inflate(R.layout.layout_weatherview_material, this, true)
            // Without software navigation keys, adjustLayoutParams hides the nav-bar background
            // and removes the drawer layout's bottom margin.
            if (!hasSoftwareKeys(this.context)) { adjustLayoutParams(view) }
            admobInterstitialManager = AdmobInterstitialManager((context as MainLauncher), Placement.WEATHER_TAB)
            initViews(view, context)
            // Must happen after views are inited
            fetchLocation()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Binds the drawer first, then the header views, then the search bar and the feed. The start
     * button only asks for the location permissions; it does not call fetchLocation itself.
     */
    private fun initViews(view : View, context: Context) {
        initDrawer(view)
        locationText = view.findViewById(R.id.material_weather_location_tv)
        locationRecyclerView = view.findViewById(R.id.material_weather_location_rv)
        precipitationAnimationView = view.findViewById(R.id.weatherView_precipitation_container)
        startButton = view.findViewById(R.id.weather_start_button)
        startButton.setOnClickListener (object : OnClickListener {
            override fun onClick(view: View?) {
                requestPermission()
            }
        })
        backgroundImage = view.findViewById(R.id.frameLayout_weather_main_container) as FrameLayout
        initSearchBar(view, context)
        initMainRecycler(view)
    }

    private fun initDrawer(view : View) {
        drawerLayout = view.findViewById(R.id.material_weather_drawer_layout)
        drawerButton = view.findViewById(R.id.material_drawer_btn)
        drawerButton.setOnClickListener (object : OnClickListener {
            override fun onClick(view: View?) {
                // Toggles the drawer at the start edge, which is left in left-to-right layouts.
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START)
                else
                    drawerLayout.openDrawer(Gravity.START)
            }
        })
    }

    private fun initSearchBar(view: View, context: Context) {
        val searchContainer = view.findViewById<View>(R.id.linearLayout_qsb_weather_container)
        val idp = LauncherAppState.getInstance()
        // The search container background is whatever drawable the experiment manager currently
        // returns.
        searchContainer.setBackgroundResource(idp.experimentManager.getQsbDrawable())
        editText = view.findViewById(R.id.editText_qsb_weather)
        button = view.findViewById(R.id.button_qsb_weather)
        micButton = view.findViewById(R.id.imageButton_qsb_weather)
        searchSTT = SearchSTT(context as MainLauncher)
        button.setOnClickListener { processQuery() }
        // Only a search IME action with non-empty text runs a query. The listener always returns
        // true, so all other actions are consumed without any effect.
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (!TextUtils.isEmpty(editText.text.toString())) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    micButton.visibility = View.VISIBLE
                    processQuery()
                }
            }
            true
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps the query button and the mic button mutually exclusive: any text shows the
            // button and hides the mic, and empty text does the reverse. Text that is a whole URL,
            // such as "example.com", gets the "go" label.
            override fun afterTextChanged(editable: Editable) {
                val query = editText.text.toString()
                val i = if (query.isNotEmpty()) View.VISIBLE else View.GONE
                button.setText(if (isUrl(query)) R.string.action_go else R.string.abandoned_search)
                button.visibility = i

                val j = if(query.isNotEmpty()) View.GONE else View.VISIBLE
                micButton.visibility = j
            }
        })

        initializeSearchSuggestions(editText)

        // Both listeners are created before being attached, because each one installs the other.
        offListener = View.OnClickListener { startSearch(micButton) }
        onListener = View.OnClickListener {
            searchSTT.stop()
            micButton.setOnClickListener(offListener)
            micButton.alpha = 1.0f
            micButton.drawable.setTint(ContextCompat.getColor(context.applicationContext, R.color.primary))
        }
        micButton.setOnClickListener(offListener)
        searchSTT.setResultListener(object: SearchSTT.OnSSTResultListener {
            override fun onVolumeChanged(volume: Double) {
                // Recognition volume is scaled to opacity, so a volume of 50 gives an alpha of 0.5
                // and the button pulses while the user speaks.
                micButton.alpha = (volume / 100).toFloat()
            }

            // A failed recognition returns the mic button to its idle state without changing the
            // text.
            override fun onFailure() {
                searchSTT.stop()
                micButton.alpha = 1.0f
                micButton.setOnClickListener(offListener)
                micButton.drawable.setTint(ContextCompat.getColor(context.applicationContext, R.color.primary))
            }

            // Resets the mic button, fills the search box with the transcript and runs it as a
            // "voice" query, just like the recognizer-result branch in onActivityResult_2.
            override fun onSuccess(sttOut: String) {
                micButton.setOnClickListener(offListener)
                micButton.alpha = 1.0f
                micButton.drawable.setTint(ContextCompat.getColor(context.applicationContext, R.color.primary))
                editText.setText(sttOut)
                processQuery("voice")
                searchSTT.stop()
            }

        })
    }

    /**
     * Writes the visit on a new thread and only when url is non-null. Database failures are logged
     * by exception type only, without their messages.
     */
    internal fun addItemToHistory(title: String?, url: String?) {
        val runnable = Runnable {
            try {
                if (mHistoryDatabase == null) {
                    mHistoryDatabase = HistoryDatabase.getInstance(context.applicationContext)
                }
                mHistoryDatabase!!.visitHistoryItem(url, title)
            } catch (e: IllegalStateException) {
                Timber.e("IllegalStateException in updateHistory")
            } catch (e: NullPointerException) {
                Timber.e("NullPointerException in updateHistory")
            } catch (e: SQLiteException) {
                Timber.e("SQLiteException in updateHistory")
            }
        }
        if (url != null) {
            Thread(runnable).start()
        }
    }

    private fun adjustLayoutParams(view: View) {
        val bottomLL = view.findViewById<View>(R.id.nav_bar_bg)
        bottomLL.visibility = View.GONE
        val frameLayout = view.findViewById<View>(R.id.material_weather_drawer_layout)
        // The cast assumes the drawer layout's parent is a FrameLayout. Any other parent throws
        // here, and init's catch handles it.
        val params = frameLayout.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = 0
        frameLayout.layoutParams = params
    }

    /**
     * The controller starts from lastLocation, which is null on the first call, and reports place
     * events to this view. The presenter shares the items list and the controller and reports feed
     * changes back here.
     */
    private fun configureWeatherController() {
        weatherController = WeatherController(this, lastLocation)
        weatherController!!.init(this)
        weatherFeedPresenter = WeatherFeedPresenter(context, items, weatherController!!, this)
    }

    // ===========================================================================================
    // ======================================= Utilities =========================================
    // ===========================================================================================

    private fun fetchLocation() {
        Timber.d("fetchLocation")
        // Permissions are read before the pinned-place check, but a pinned place returns early
        // either way, leaving the start screen and location requests as they are.
        val hasPermissions = EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (weatherController?.weatherPlace != null) {
            Timber.i("Skipping location fetching since WeatherPlace is selected")
            return
        }
        if (hasPermissions) {
            // With permission granted, the start container that asks for it is hidden.
            findViewById<View>(R.id.start_container).visibility = View.GONE
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            // The success listener is called back asynchronously, after configureWeatherController
            // below has run, so weatherFeedPresenter exists by the time setWeatherLocation uses
            // it. A null last-known fix falls back to a one-shot request.
            fusedLocationClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
                override fun onSuccess(location: Location?) {
                    if (location != null) {
                        weatherController?.setWeatherPlace(null)
                        setWeatherLocation(location)
                    } else {
                        // Else, perform a one-shot location update
                        tryOneShotLocationUpdate(fusedLocationClient)
                    }
                }
            })
            setUpLocationUpdatesIfNecessary()
            // The controller and presenter are built only once. Later fetches reuse them and feed
            // them new fixes.
            if (weatherController == null) {
                configureWeatherController()
            }
        } else {
            Timber.d("Requires Location Permission")
            // Without permission, the start container with its permission button stays visible.
            findViewById<View>(R.id.start_container).visibility = View.VISIBLE
        }
    }

    private fun tryOneShotLocationUpdate(client: FusedLocationProviderClient) {
        // Asks for a single high-accuracy fix, with an interval of 30,000 ms, to cover devices
        // with no cached location.
        val oneShotRequest = LocationRequest.create()
                .setInterval(30000L)
                .setNumUpdates(1)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        client.requestLocationUpdates(oneShotRequest, object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                // The callback removes itself on its first result, so it never stays registered
                // alongside the periodic one.
                client.removeLocationUpdates(this)
                if (locationResult != null) {
                    weatherController?.setWeatherPlace(null)
                    setWeatherLocation(locationResult.lastLocation)
                }
            }
        }, null)
    }

    private fun setUpLocationUpdatesIfNecessary() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        Timber.d("Requesting  Location Updates")
        // Balanced-power updates every 60 minutes (3,600,000 ms), accepted no faster than every 15
        // minutes (900,000 ms). A displacement of 0 means time alone triggers them.
        val locationRequest = LocationRequest()
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        locationRequest.interval = TimeUnit.MILLISECONDS.convert(60, TimeUnit.MINUTES)
        locationRequest.fastestInterval = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)
        locationRequest.smallestDisplacement = 0.0f

        // The stored callback prevents a second registration when fetchLocation,
        // onAttachedToWindow or invalidate call this again.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    super.onLocationResult(locationResult)
                    if (locationResult != null) {
                        weatherController?.setWeatherPlace(null)
                        setWeatherLocation(locationResult.lastLocation)
                    }
                }
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    private fun initAlertReceiver() {
        // Registers once for the broadcast action named by the notification_weather_event string
        // and forwards each alert name and time to onAlertEvent.
        if (weatherNotificationReceiver == null) {
            weatherNotificationReceiver = WeatherNotificationReceiver(object : WeatherNotificationReceiver.WeatherNotifcationEvent{
                override fun onAlertReceived(alertName: String, alertTime: String) {
                    onAlertEvent(alertName, alertTime)
                }
            })
            val notificationFilter = IntentFilter(
                    context.getString(R.string.notification_weather_event))
            context.registerReceiver(weatherNotificationReceiver, notificationFilter)
        }
    }

    private fun initMainRecycler(view: View) {
        val layoutManager = SlowerRecyclerLayoutManager(context.applicationContext)
        mainRecyclerView = view.findViewById(R.id.recyclerView_weather_feed)
        mainRecyclerView!!.layoutManager = layoutManager
        // Sets the recycled-view pool for view type 1 to zero, so views of that type are not kept
        // for reuse.
        mainRecyclerView!!.recycledViewPool.setMaxRecycledViews(1, 0)
        mainRecyclerView!!.addOnItemTouchListener(MainRecyclerTouchListener())
        // Set adapter
        recyclerAdapter = FeedAdapter(context, items, Placement.WEATHER_TAB, null)
        recyclerAdapter.setWeatherCardClickListener(MainRecyclerCardClickListener(this))
        mainRecyclerView!!.adapter = recyclerAdapter
    }

    /**
     * Suggestions appear from the first typed character and drop down under the search container.
     * All text is selected on focus, so typing replaces the previous query.
     */
    private fun initializeSearchSuggestions(autoCompleteTextView: AutoCompleteTextView) {
        autoCompleteTextView.threshold = 1
        autoCompleteTextView.setDropDownAnchor(R.id.linearLayout_qsb_weather_container)
        setTextChangeListener(autoCompleteTextView)
        setDropDownItemClickListener(autoCompleteTextView)
        autoCompleteTextView.setSelectAllOnFocus(true)
        mSearchAdapter = SearchAdapter(context)
        mSearchAdapter.setOpenSource("qsb_suggestion")
        autoCompleteTextView.setAdapter(mSearchAdapter)
    }

    private fun isUrl(url: String): Boolean {
        val p = Patterns.WEB_URL
        val m = p.matcher(url)
        // matches() requires the whole text to be a URL, so "weather example.com" is searched and
        // only a bare link counts.
        return m.matches()
    }

    private fun processQuery() {
        processQuery("quick_search_bar")
    }

    private fun processQuery(location: String) {
        val query = editText.text.toString()
        if (isUrl(query)) {
            editText.setText("")
            val i = KeyboardUtils.getBrowserActivityForBigKeyboard(context.applicationContext)
            i.action = "com.mobi.sportshub.action.BROWSER"
            val uri = if (!query.startsWith("http://") && !query.startsWith("https://")) "http://$query" else query
            i.data = Uri.parse(uri)
            i.putExtra("location", location)
            i.putExtra("source", openSource.location)
            context.startActivity(i)
        } else {
            searchQuery(query, openSource.location, location)
        }
    }

    /**
     * SearchUtils builds the search URL for the query and hands it to a SearchUrlReadyCallback
     * that holds this view, the query, the location label and the source.
     */
    private fun searchQuery(query: String, source: String, location: String) {
        SearchUtils.getSearchUrl(context.applicationContext, query, location,
                SearchUrlReadyCallback(this, query, location, source))
    }

    internal fun search(uri: Uri, source: String?, location: String?) {
        Timber.d("SEARCH TRIGGERED")
        // The intent was just built without a package, so the branch below swaps it for the
        // browser activity intent with NEW_TASK and CLEAR_TASK flags and the tracking extras.
        var i = Intent(Intent.ACTION_VIEW)
        i.data = uri
        if (i.`package` == null) {
            i = KeyboardUtils.getBrowserActivityForBigKeyboard(context)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (source != null) {
                i.putExtra("source", source)
            }
            i.putExtra("location", location)
            i.data = uri
        }
        context.startActivity(i)
        // Clears the box and its focus once the browser has been started, ready for the next
        // query.
        editText.setText("")
        editText.clearFocus()
    }

    private fun setTextChangeListener(autoCompleteTextView: AutoCompleteTextView) {
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Emptying the box re-arms the suggestion adapter's buzz-word impression reporting
                // for the next round of suggestions.
                if (autoCompleteTextView.text.toString().isEmpty()) {
                    mSearchAdapter.setShouldCallBuzzImpressions(true)
                }
            }
        })
    }

    private fun setDropDownItemClickListener(autoCompleteTextView: AutoCompleteTextView) {
        // Handles each kind of suggestion. A history entry whose url starts with "Search for" is
        // searched again by its title, while other entries open their url directly and hide the
        // keyboard. Buzz-word ads open only when they have a click URL.
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val selectedItem = mSearchAdapter.getItem(position)
            if (selectedItem is HistoryItem) {
                try {
                    val url = selectedItem.url
                    if (url.startsWith("Search for")) {
                        searchQuery(selectedItem.title, "history_item_" + selectedItem.title, openSource.location + "_qsb_suggestion")
                    } else {
                        search(Uri.parse(url), "history_item_url", openSource.location + "_qsb_suggestion")
                    }
                    val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(autoCompleteTextView.windowToken, 0)
                } catch (e: NullPointerException) {
                    Timber.e("Suggestion Error: NullPointerException on item click")
                }

            } else if (selectedItem is BuzzWordAd) {
                val ad = selectedItem as BuzzWordAd
                if (!TextUtils.isEmpty(ad.clickUrl)) {
                    TrendingKeywordsManager.getInstance().reportClick(ad )
                    autoCompleteTextView.setText("")
                    Utils.trackEvent("buzz_word_click", "qsb_suggestion", false)
                    val clickIntent = Intent(Intent.ACTION_VIEW)
                    // The click URL is opened with eventsource=qsb_suggestion appended as a query
                    // parameter.
                    clickIntent.data = Uri.parse(ad .clickUrl).buildUpon().appendQueryParameter("eventsource", "qsb_suggestion").build()
                    context.startActivity(clickIntent)
                }
            } else if (selectedItem is AppItem) {
                val params = hashMapOf("suggested_app" to selectedItem.appName)
                Utils.trackEvent("app_suggested_opened", "qsb", params, false)
                // Sponsored apps get tracking parameters added to their intent data. For example,
                // data "x?y=1" becomes "x?y=1&clickid=<random UUID>&aid=<id or empty>&bundle=<app
                // package>". A missing advertising id still yields an empty "aid=".
                if (selectedItem.sponsored) {
                    Utils.trackEvent("app_sponsored_tapped", "qsb", params, false)
                    var aid = LauncherApp.googleAdvertisingId
                    if (aid == null) aid = ""
                    val clickId = UUID.randomUUID()
                    val bundle = LauncherApp.application.packageName
                    val uri = selectedItem.intent!!.dataString + "&" + "clickid=" + clickId + "&aid=" + aid + "&bundle=" + bundle
                    selectedItem.intent!!.data = Uri.parse(uri)
                }
                // Only suggestions that carry an intent are launched, but the search box is
                // cleared in every case.
                selectedItem.intent?.let {
                    context.startActivity(selectedItem.intent)
                }
                editText.setText("")
            }
        }
    }

    /**
     * Starts recognition, makes the next tap stop it, and tints the mic red while listening.
     */
    private fun startSearch(button: ImageButton) {
        searchSTT.start()
        button.setOnClickListener(onListener)
        button.drawable.setTint(Color.RED)
    }

    /**
     * Builds a new drawer adapter from the current controller each time it is called, replacing
     * the one in the drawer list.
     */
    private fun configureSettingsDrawer() {
        weatherSettingAdapter = WeatherSettingAdapter(weatherController)
        weatherSettingAdapter.setSettingClickListener(this)
        locationRecyclerView.layoutManager = LinearLayoutManager(context)
        locationRecyclerView.adapter = weatherSettingAdapter
    }

    /**
     * Blocking geocoder lookup, run on the IO dispatcher by setWeatherLocation. It uses the first
     * address's locality, falls back to its subAdminArea, and returns null for a null location, a
     * lookup error or no match.
     */
    private fun getPlaceNameFromLocation(location: Location?): String? {
        if (location == null) {
            return null
        }
        val gcd = Geocoder(context, Locale.getDefault())
        var addresses: List<Address>? = null
        try {
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: Exception) {
            Timber.e(e)
        }

        return if (addresses != null)
            addresses?.firstOrNull()?.locality ?: addresses?.firstOrNull()?.subAdminArea
        else
            null
    }

    /**
     * Asks for coarse and fine location in one request, with the rationale text EasyPermissions
     * shows when needed.
     */
    private fun requestPermission() {
        EasyPermissions.requestPermissions(context as Activity,
                "My Weather Home requires access to location to retrieve your weather information", WEATHER_PERMISSION_REQUEST,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Offline fixes are dropped entirely: lastLocation keeps its old value and no refresh is made.
     * Online, the fix goes to the controller, the place name is resolved off the main thread, and
     * the feed refreshes.
     */
    private fun setWeatherLocation(location: Location?) {
        val connectivityManager : ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork : NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected : Boolean = activeNetwork?.isConnectedOrConnecting == true

        if (isConnected) {
            lastLocation = location
            weatherController?.updateLocation(lastLocation)
            // Copied into a local value so the coroutine resolves this fix, even if lastLocation
            // changes before the IO work finishes.
            val fixLocation = lastLocation!!
            mainUIScope.launch {
                val newLocationName : String? = withContext(Dispatchers.IO) { getPlaceNameFromLocation(fixLocation) }
                // An unresolved place name clears the label instead of keeping the old name.
                locationText.text = newLocationName ?: ""
                Timber.d("Location updated to " + locationText.text)
            }
            weatherFeedPresenter.refreshFeed()
        }
    }
}
