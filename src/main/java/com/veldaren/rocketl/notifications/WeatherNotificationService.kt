/*
 * A started service that, once Google Play services connect and a location is known, checks the
 * Awareness weather snapshot every 20 minutes. For icy, rainy, snowy or stormy conditions it posts
 * a notification and sends a broadcast carrying the condition name and a timestamp. Control runs
 * from onCreate, which builds and connects apiClient, to onConnected and setLocationStartCheck,
 * which registers for location updates and calls startAdvisoryCheck. Each interval tick then calls
 * getAwarenessCondition, which calls initNotification and notifyWeatherView. The methods share
 * apiClient, lastLocation, locationListener and disposables, and onDestroy releases the
 * subscription, the location updates and the connection.
 */
package com.veldaren.rocketl.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.awareness.Awareness
import com.google.android.gms.awareness.snapshot.WeatherResult
import com.google.android.gms.awareness.state.Weather
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.base.BaseBoundService

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class WeatherNotificationService : BaseBoundService(),
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    companion object

    private var notificationManager: NotificationManager? = null
    /**
     * One builder, created in onCreate, is reused for every alert; getWeatherAlertNotification
     * sets all its fields again each time, so each built notification carries only the current
     * condition text.
     */
    private var weatherAlertBuilder: NotificationCompat.Builder? = null

    /**
     * Built and connected in onCreate; every location and weather call first checks isConnected,
     * because ticks and callbacks can run before the connection completes or while it is
     * suspended.
     */
    private lateinit var apiClient: GoogleApiClient

    /**
     * Filled from the last known fix on connect, then overwritten by every update, including null
     * ones; it only decides whether the periodic check starts straight after connecting.
     */
    private var lastLocation: Location? = null
    /**
     * Created once and kept so that onDestroy unregisters the same instance that was registered.
     */
    private var locationListener: LocationListener? = null

    /**
     * Holds the interval subscription; startAdvisoryCheck treats a non-zero size as meaning the
     * periodic check is already running.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * disposables must be initialized before connect is called, because the onConnected path
     * reaches startAdvisoryCheck, which reads this lateinit field.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.d("Service Created")
        disposables = CompositeDisposable()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        weatherAlertBuilder = NotificationCompat.Builder(this@WeatherNotificationService, NotificationChannels.WEATHER_ALERTS_ID)
        Timber.i("Service Started")
        apiClient = GoogleApiClient.Builder(
                applicationContext,
                this,
                this
        )
                .addApi(LocationServices.API)
                .addApi(Awareness.API)
                .build()

        Awareness.getSnapshotClient(applicationContext)
        // Connecting is asynchronous; the outcome arrives in onConnected or onConnectionFailed.
        apiClient.connect()
    }
    override fun onStartCommand(intent: Intent?, flags: Int
        , startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service if it is killed; onCreate then
        // rebuilds the client and the whole chain starts again.
        return Service.START_STICKY
    }

    /**
     * Clearing disposables stops the interval. Location updates are removed only while connected,
     * because the fused location API needs a connected client.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        if (apiClient.isConnected) {
            locationListener?.let {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, it)
            }
        }
        apiClient.disconnect()
    }


    override fun onConnected(bundle: Bundle?) {
        Timber.i("Google Connection SUCCESS")
        setLocationStartCheck()
    }
    /**
     * Only logged; the interval keeps ticking, and getAwarenessCondition skips the snapshot until
     * isConnected is true again.
     */
    override fun onConnectionSuspended(i: Int) {
        Timber.i("Google Connection Suspended")
    }

    /**
     * Only logged, with no retry, so after a failure no location updates or weather checks happen
     * in this service instance.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Timber.i("Google Connection FAILED: ConnectionResult says '${connectionResult.errorMessage}' with Code ${connectionResult.errorCode} and may have the following resolution; ${connectionResult.resolution}")
    }

    /**
     * Channel for Weather Alerts notifications
     */
    fun initWeatherAlertChannel() = NotificationChannels.weatherAlertsChannel()


    /**
     * The tick value is ignored; each tick makes one snapshot request.
     */
    private fun getAdvisoryObserver(): DisposableObserver<Long> {
        return object : DisposableObserver<Long>() {
            override fun onComplete() {
                Timber.i(" onComplete")
            }
            override fun onError(e: Throwable) {
                Timber.e(" onError : " + e.message)
            }
            override fun onNext(t: Long) {
                getAwarenessCondition()
            }
        }
    }

    /**
     * Fine location permission is checked on every tick, since it can be revoked while the service
     * runs; without permission or connection the tick does nothing.
     */
    private fun getAwarenessCondition() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Timber.i("Requires Location Permission")
        } else {
            if (apiClient.isConnected) {
                Awareness.SnapshotApi.getWeather(apiClient)
                        .setResultCallback(object : ResultCallback<WeatherResult> {
                            override fun onResult(
                                    weatherResult: WeatherResult) {
                                // A failed snapshot ends this tick without an alert; the next
                                // attempt happens on the following tick.
                                if (!weatherResult.status.isSuccess) {
                                    Timber.e("Could not get weather")
                                    return
                                }
                                val weather = weatherResult.weather
                                if (weather != null) {
                                    // The array can hold several conditions. Each recognised one
                                    // produces its own notification and broadcast. For example,
                                    // rainy plus stormy gives two notify calls with the same id,
                                    // so only the later one stays visible.
                                    val conditions: IntArray = weather.conditions
                                    for (condition in conditions) {
                                        Timber.i("Weather Condition Enum: $condition")
                                        var conditionName: String? = null
                                        // Any other condition value leaves conditionName null and
                                        // is skipped.
                                        when (condition) {
                                            Weather.CONDITION_ICY -> {
                                                // uh-oh, icy!
                                                conditionName = "Icy"
                                            }
                                            Weather.CONDITION_RAINY -> {
                                                // uh-oh, rainy!
                                                conditionName = "Rainy"
                                            }
                                            Weather.CONDITION_SNOWY -> {
                                                // uh-oh, snowy!
                                                conditionName = "Snowy"
                                            }
                                            Weather.CONDITION_STORMY -> {
                                                conditionName = "Stormy"
                                            }
                                        }
                                        if (conditionName != null && !conditionName.isBlank()) {
                                            // The timestamp uses the device's default locale and
                                            // time zone: month.day.year, the literal word at,
                                            // 24-hour time and the zone abbreviation.
                                            val c = GregorianCalendar.getInstance()
                                            var alertDate = c.time
                                            var sdf = SimpleDateFormat("MM.dd.yyyy 'at' HH:mm:ss z", Locale.getDefault())
                                            var alertTime = sdf.format(alertDate)
                                            initNotification(conditionName, alertTime)
                                            notifyWeatherView(conditionName, alertTime)
                                        }
                                    }
                                }
                            }
                        })
            }
        }
    }
    /**
     * Returns null only if the builder is null. setOnlyAlertOnce keeps an update to an alert that
     * is still showing from sounding or vibrating again.
     */
    private fun getWeatherAlertNotification(
            condition: String,
            intent: PendingIntent): Notification? {
        weatherAlertBuilder?.setOnlyAlertOnce(true)
        weatherAlertBuilder?.setOngoing(false)
        weatherAlertBuilder?.setAutoCancel(true)
        // This priority applies on devices before Android O; from O onward the channel's
        // importance decides how the alert is shown.
        weatherAlertBuilder?.priority = NotificationCompat.PRIORITY_MAX
        weatherAlertBuilder?.setSmallIcon(R.drawable.ic_stat_warning)
        weatherAlertBuilder?.setContentTitle("Weather Alert")
        weatherAlertBuilder?.setContentText(condition)
        weatherAlertBuilder?.setContentIntent(intent)

        return weatherAlertBuilder?.build()
    }

    /**
     * A fixed request code with FLAG_UPDATE_CURRENT means every alert reuses and updates one
     * PendingIntent, which opens MainLauncher.
     */
    private fun getAlertNotifPendingClick(
            condition: String, alertTime: String
    ): PendingIntent {
        val intent = Intent(this, MainLauncher::class.java)
        intent.action = "com.mobi.sportshub.action.VIEW_INBOX"
        intent.action = "com.mobi.sportshub.action.VIEW_WEATHER"

        return PendingIntent.getActivity(
                this,
                403,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * On O and later a notification posted to a channel that does not exist is not shown, so the
     * channel is created first; creating an existing channel again does not reset its user
     * settings.
     */
    private fun initNotification(condition: String, alertTime: String) {
        Timber.i("Initializing weather alert notification")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.i("Creating channel")
            initWeatherAlertChannel()?.let {
                notificationManager?.createNotificationChannel(it)
            }
        }
        val intent = getAlertNotifPendingClick(condition, alertTime)
        // Exceptions from notify are printed and swallowed, so notifyWeatherView still runs and
        // the interval keeps going.
        try {
            Timber.i("Notifying")
            // The id never changes, so each new alert replaces the previous one instead of
            // stacking.
            notificationManager?.notify(
                    1027,
                    getWeatherAlertNotification(condition, intent)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action and extra keys come from string resources, so receivers can match them with the
     * same resource ids. The intent names no component or package, so any receiver registered for
     * that action gets it.
     */
    private fun notifyWeatherView(name: String, alertTime: String) {
        val broadcastIntent = Intent()
        broadcastIntent.action = applicationContext.getString(R.string.notification_weather_event)
        broadcastIntent.putExtra(
                applicationContext.getString(R.string.notification_weather_alert_name),
                name
        )
        broadcastIntent.putExtra(
                applicationContext.getString(R.string.notification_weather_alert_time),
                alertTime
        )
        sendBroadcast(broadcastIntent)
    }


    /**
     * Requires both coarse and fine location, and runs on every onConnected, including reconnects
     * after a suspension.
     */
    private fun setLocationStartCheck() {
        Timber.i("Getting Location")
        if (!EasyPermissions.hasPermissions(applicationContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                Timber.i("Requires Location Permission")
            } else {

                if (apiClient.isConnected) {
                    // The last known location is fetched only when nothing is stored yet, and can
                    // still be null when the device has no recent fix.
                    if (lastLocation == null)
                        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient)
                    Timber.i("Last Location is: ${lastLocation?.latitude}, ${lastLocation?.longitude}")
                    Timber.i("Requesting Location Updates")
                    // Set the update interval
                    val mLocationRequest = LocationRequest()
                    // Balanced power accuracy, with an interval of 5 minutes converted to 300000
                    // ms, and no update unless the device has moved at least 5 metres.
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    mLocationRequest.interval = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)
                    mLocationRequest.smallestDisplacement = 5.0f

                    // The listener is reused across reconnects. Every non-null update calls
                    // startAdvisoryCheck, which returns early once the interval is running, so
                    // movement alone never adds checks.
                    if (locationListener == null) {
                        locationListener = object : LocationListener {
                            override fun onLocationChanged(location: Location?) {
                                lastLocation = location
                                Timber.i("Location set to:  ${location?.latitude}, ${location?.longitude}")
                                if (location != null) {
                                    startAdvisoryCheck()
                                }
                            }
                        }
                    }
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            apiClient,
                            mLocationRequest,
                            locationListener
                    )

                    // The periodic check starts here if a location is already known at connect
                    // time. Otherwise the listener starts it with the first location it receives.
                    if (lastLocation?.latitude != null && lastLocation?.longitude != null) {
                        startAdvisoryCheck()
                    }
                }
            }

    }

    /**
     * Called from setLocationStartCheck and from every non-null location update.
     */
    private fun startAdvisoryCheck() {
        Timber.d("Starting Advisory Check")
        // The first tick fires at once, then every 20 minutes. Ticks arrive on the io scheduler
        // and are handled on the main thread. A call while an interval is running adds nothing,
        // and the interval stops only when disposables is cleared.
        if (disposables.size() > 0) return
        disposables.add(Observable.interval(
                0,
                20,
                TimeUnit.MINUTES, Schedulers.io()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getAdvisoryObserver())
        )
    }
}
