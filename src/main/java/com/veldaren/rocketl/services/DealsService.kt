/*
 * Posts two recurring reminder notifications, one for new coupons and one for expiring coupons.
 * onCreate observes the repository's all-coupons and favorite-coupons paged lists. Each change
 * rebuilds newCoupons (coupons that started within the last day) or expiringCoupons (favorites
 * ending within the next day), each guarded by its own lock. A Timer task runs immediately and
 * then every three hours, reads both counts under those locks, and either posts or cancels the
 * matching notification. The observers are bound to the process lifecycle rather than the
 * service's, so onDestroy removes them and cancels the timer explicitly.
 */
package com.veldaren.rocketl.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.PagedList
import com.mobi.sportshub.R
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.database.CouponsDao
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository
import com.veldaren.rocketl.customcontent.coupons.ui.activities.CouponDummyIconActivity
import com.veldaren.rocketl.notifications.NotificationChannels
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DealsService : BaseBoundService(), LifecycleOwner {

    private var timer: Timer? = null
    private var reminderTask: TimerTask? = null
    private var allCouponsLiveData: LiveData<PagedList<Coupon>>? = null
    private var favoriteCouponsLiveData: LiveData<PagedList<Coupon>>? = null

    /**
     * Written by the main-thread observers and read by the Timer thread, which is why every access
     * is synchronized on the list itself.
     */
    private val newCoupons: MutableList<Coupon> = ArrayList()
    private val expiringCoupons: MutableList<Coupon> = ArrayList()
    private lateinit var couponsRepository : CouponsRepository

    override fun onCreate() {
        val dao: CouponsDao = CombinedDatabase.getInstance(application).couponsDao
        couponsRepository = CouponsRepository.getInstance(dao)

        // The LiveData is kept in a field so onDestroy can remove this observer.
        couponsRepository.getCoupons("ALL").also { allCouponsLiveData = it }.observe(this, object: Observer<PagedList<Coupon>> {
            override fun onChanged(coupons: PagedList<Coupon>?) {
                synchronized(newCoupons) {
                    if ( !newCoupons.isEmpty()) newCoupons.clear()

                    // A coupon counts as new while NOW lies within 24 hours after its start date's
                    // local midnight, that is, on its start day. If startdate fails to parse, the
                    // value is 0, the window lies at the epoch, and the coupon is never added.
                    for (coupon in coupons!!) {
                        coupon?.let {
                            val startDateInMilliseconds = convertToMilliseconds(it.startdate)
                            //new coupons are those within one day after their startdate
                            if (NOW > startDateInMilliseconds &&  (NOW < startDateInMilliseconds + 86400000)) newCoupons.add(it)
                        }
                    }
                }
                Timber.d("[testing123] onCreate() NEW COUPONS: %s", newCoupons.size)
            }
        })

        couponsRepository.getFavoriteCoupons().also { favoriteCouponsLiveData = it }.observe(this, object: Observer<PagedList<Coupon>> {
            override fun onChanged(coupons: PagedList<Coupon>?) {
                // The count logged here is the size of the whole favorites list, not the number of
                // expiring coupons.
                Timber.d("[testing123] onCreate() EXPIRING COUPONS: %s", coupons!!.size)
                synchronized(expiringCoupons) {
                    if ( !expiringCoupons.isEmpty()) expiringCoupons.clear()

                    for (coupon in coupons) {
                        coupon?.let {
                            // The window is the 24 hours before the end date's local midnight. An
                            // unparseable enddate gives 0, so NOW < 0 fails and the coupon is
                            // skipped.
                            val endDateInMilliseconds = convertToMilliseconds(it.enddate)
                            //expiring coupons are those within one day before their enddate
                            if (NOW > endDateInMilliseconds - 86400000 && NOW < endDateInMilliseconds) expiringCoupons.add(it)
                        }
                    }
                }
            }
        })

        // The first timer run happens at once and can come before either observer has delivered
        // data. In that case both counts are 0 and both notifications are cancelled until the next
        // run.
        startChecking()
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and restarts the timer.
        return START_STICKY
    }

    override fun onDestroy() {
        allCouponsLiveData?.removeObservers(this)
        favoriteCouponsLiveData?.removeObservers(this)
        reminderTask?.cancel()
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * With the process lifecycle, the observers receive updates only while the app is at least
     * STARTED. In the background the lists keep their last contents.
     */
    override fun getLifecycle(): Lifecycle {
        val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
        return lifecycleOwner.getLifecycle()
    }

    private val expiringCouponReminderNotificationChannel: NotificationChannel
        @RequiresApi(api = Build.VERSION_CODES.O)
        get() = NotificationChannels.couponExpirationReminderChannel()

    @get:RequiresApi(api = Build.VERSION_CODES.O)
    private val newCouponReminderNotificationChannel: NotificationChannel
        get() = NotificationChannels.newCouponChannel()

    /**
     * A cancelled Timer cannot be reused, so a fresh Timer and task are always created after
     * cancelling the old ones.
     */
    private fun startChecking() {
        if (timer != null) {
            timer!!.cancel()
            if (reminderTask != null) reminderTask!!.cancel()
        }
        timer = Timer()
        reminderTask = ReminderTimerTask()
        timer!!.schedule(reminderTask, DELAY, DURATION)
    }

    /**
     * Runs on the Timer's own thread. It reads only the counts, so it never iterates a list while
     * an observer is rebuilding it.
     */
    inner class ReminderTimerTask(): TimerTask() {
        override fun run() {

            //POST/REMOVE NEW COUPONS REMINDER
            val newCount = synchronized(newCoupons) { newCoupons.size }
            // The ids 54321 and 12345 serve as both notification ids and PendingIntent request
            // codes. A count of 0 cancels any earlier reminder.
            if (newCount > 0) createNotifications(54321, newCount)
            else removeNotifications(54321)

            //POST/REMOVE EXPIRING COUPONS REMINDER
            val expiringCount = synchronized(expiringCoupons) { expiringCoupons.size }
            if (expiringCount > 0) createNotifications(12345, expiringCount)
            else removeNotifications(12345)
        }
    }

    private fun createNotifications(notificationId: Int, couponsSize: Int) {

        val intent = Intent(applicationContext, CouponDummyIconActivity::class.java)
        // The two flags are distinct bits, so adding them gives the same value as or-ing them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK

        when (notificationId) {
            // The extra tells the opened activity which reminder was tapped.
            12345 -> intent.putExtra("request_code", "expiring_code")
            54321 -> intent.putExtra("request_code", "new_code")
        }
        // Using the notification id as the request code keeps the two PendingIntents separate.
        // Without it, FLAG_UPDATE_CURRENT would overwrite one reminder's extra with the other's.
        val contentIntent = PendingIntent.getActivity(
            applicationContext, notificationId,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The custom layout shows the sandclock icon for the expiring reminder and the new icon
        // for the new reminder, hiding the other one in each case.
        val notificationView = RemoteViews(packageName, R.layout.notification_deals)

        when (notificationId) {

            12345 -> {
                notificationView.setTextViewText(R.id.content_title, "Coupon Expiration Reminder")
                notificationView.setTextViewText(R.id.content_text, "Hurry $couponsSize coupons expire today!!!")
                notificationView.setViewVisibility(R.id.sandclock_icon, View.VISIBLE)
                notificationView.setViewVisibility(R.id.new_icon, View.GONE)
            }
            54321 -> {
                notificationView.setTextViewText(R.id.content_title, "New Coupons Arrival")
                notificationView.setTextViewText(R.id.content_text, "$couponsSize new coupons just arrived!!!")
                notificationView.setViewVisibility(R.id.sandclock_icon, View.GONE)
                notificationView.setViewVisibility(R.id.new_icon, View.VISIBLE)
            }
        }

        // Only the two ids above reach this method, so the empty fallback is never taken by the
        // shown callers.
        val channelId: String = when(notificationId) {
            54321 -> NotificationChannels.NEW_COUPON_ID
            12345 -> NotificationChannels.COUPON_EXPIRATION_REMINDER_ID
            else -> ""
        }

        val notification = NotificationCompat.Builder(this, channelId)
        notification.setSmallIcon(R.drawable.ic_stat_notification)
        notification.setContent(notificationView)
        notification.setAutoCancel(true)
        notification.setContentIntent(contentIntent)
        notification.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // in newer devices, post as channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created right before posting, and its id must match the channelId
            // given to the builder above.
            when (notificationId) {

                12345 ->
                    if (manager != null) {
                        manager.createNotificationChannel(expiringCouponReminderNotificationChannel)
                }

                54321 ->
                    if (manager != null) {
                        manager.createNotificationChannel(newCouponReminderNotificationChannel)
                }
            }
        }

        // Posting again under the same id replaces the previous reminder, so the count updates in
        // place every three hours.
        manager.notify(notificationId, notification.build())
    }

    private fun removeNotifications(notificationId: Int) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
    }

    /**
     * Parses with the default time zone, so the result is local midnight of the given day. Any
     * ParseException yields 0L, which neither date window above can match.
     */
    private fun convertToMilliseconds(dateToParse: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date: Date
        return try {
            date = sdf.parse(dateToParse)
            date.getTime()
        } catch (e: ParseException) {
            e.localizedMessage
            0L
        }
    }

    companion object {
        /**
         * 3 hours is 10,800,000 ms, used as the period between runs. DELAY is 0, so the first run
         * is immediate.
         */
        private val DURATION = TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS)
        private val DELAY = TimeUnit.MILLISECONDS.convert(0, TimeUnit.SECONDS)
        /**
         * Read on each access, so both windows compare against the current time.
         */
        val NOW: Long
            get() = Calendar.getInstance().getTimeInMillis()
    }
}
