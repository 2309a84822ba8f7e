/*
 * Holds the inbox's network and notification helpers: a Retrofit client for the cloud function
 * endpoint and builders for two notification kinds. Response reminders and read receipts are built
 * the same way. Each opens DummyInboxIconActivity with a boolean extra naming its kind, and each
 * creates its channel on Android O and later before posting. They differ in how the notification
 * id is chosen: reminders take it from the caller, while read receipts draw a random one.
 */
package com.veldaren.rocketl.customcontent.productivity.email.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.notifications.NotificationChannels
import com.veldaren.rocketl.util.Utils

import kotlin.random.Random

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object InboxUtils {

    /**
     * Both channel getters only delegate to NotificationChannels and are called only on API 26 and
     * later.
     */
    private fun getFirebaseNotificationChannel(): NotificationChannel {
        return NotificationChannels.firebaseChannel()
    }

    private fun getResponseReminderNotificationChannel(): NotificationChannel {
        return NotificationChannels.responseReminderChannel()
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance, so callers that keep the result
     * avoid rebuilding it. BODY level makes the interceptor log full request and response headers
     * and bodies.
     */
    fun retrofitCloudFunction(): Retrofit {
        val okHttpBuilder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        okHttpBuilder.addInterceptor(interceptor)

        val builder = Retrofit.Builder()
        builder.baseUrl("https://functions.example/")
        // Gson maps JSON responses onto the return types of the service interfaces created from
        // this instance.
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.client(okHttpBuilder.build())

        return builder.build()
    }

    fun sendResponseReminderNotification(context: Context?, recipient: String?, notificationId: Int) {
        // Without a context, nothing is posted and no event is tracked.
        if (context == null) {
            return
        }

        val notificationBuilder =
            NotificationCompat.Builder(context, NotificationChannels.RESPONSE_REMINDER_ID)
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification)
        notificationBuilder.setContentTitle("Response Reminder")
        // A recipient string r gives "Remember to send a reply to r", and a null recipient falls
        // back to the general text.
        notificationBuilder.setContentText(
            recipient?.let { "Remember to send a reply to $it" } ?: "You have messages waiting to be replied to"
        )
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder.setDefaults(
            Notification.DEFAULT_LIGHTS
                    or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        )
        notificationBuilder.color = ContextCompat.getColor(context, R.color.primary)

        val notificationIntent = Intent(context.applicationContext, DummyInboxIconActivity::class.java)
        notificationIntent.putExtra("responseReminderExtra", true)
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Both notification kinds use request code 1243 and the same activity; extras do not
        // distinguish PendingIntents, but the read receipt intent sets its own action, so
        // FLAG_UPDATE_CURRENT only updates the extras of the same kind.
        val pendingIntent =
            PendingIntent.getActivity(context.applicationContext, 1243, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating one that already exists keeps the user's
        // settings for it, so repeating this before every post does not reset their choices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = getResponseReminderNotificationChannel()
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Posting again with the same notificationId replaces the earlier reminder instead of
        // adding another.
        notificationManager.notify(notificationId, notificationBuilder.build())

        Utils.trackEvent("response_reminder_notif_created")
    }

    fun sendReadReceiptPushNotification(context: Context, title: String, body: String) {
        val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_double_solid)
        // The vector icon is drawn into a bitmap at its intrinsic size because the large icon
        // takes a Bitmap. The !! throws if the drawable cannot be loaded.
        val bm = Bitmap.createBitmap(
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bm)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)

        val notificationBuilder = NotificationCompat.Builder(context, NotificationChannels.FIREBASE_ID)
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        // The icon is scaled to a fixed 128 by 128 without filtering, whatever its intrinsic size.
        notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(bm, 128, 128, false))
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder.setDefaults(
            Notification.DEFAULT_LIGHTS
                    or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        )
        notificationBuilder.color = ContextCompat.getColor(context, R.color.primary)

        val notificationIntent = Intent(context.applicationContext, DummyInboxIconActivity::class.java)
        notificationIntent.putExtra("readReceiptExtra", true)
        notificationIntent.action = "readReceiptExtra"
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent =
            PendingIntent.getActivity(context.applicationContext, 1243, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = getFirebaseNotificationChannel()
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // A random id keeps each read receipt as its own notification rather than replacing the
        // last one, though two equal draws would still replace it.
        notificationManager.notify(Random.nextInt(), notificationBuilder.build())

        Timber.d("Received message from firebase: sending notification")
        Utils.trackEvent("inbox_read_receipt_notif_shown")
    }

}
