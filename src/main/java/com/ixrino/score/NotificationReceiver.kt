/*
 * Receives Firebase push messages and either draws a persistent notification itself or hands the
 * message to CleverTap's FCM handler. When the payload's "wz_sticky" value parses as true,
 * onMessageReceived sets up a high-importance channel on Android O and later and builds an ongoing
 * notification from the data map. It may fetch a big picture through getBitmapFromUrl, picks a tap
 * target, posts the notification, then reports a viewed event built by notificationDataToBundle.
 * Every other message is rendered entirely by the CleverTap handler.
 */
package com.ixrino.score

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.HttpURLConnection
import java.net.URL

import kotlin.random.Random

class NotificationReceiver : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val notificationData = message.data

            // toBoolean gives true only for "true" in any letter case, so a missing key or any
            // other text sends the message down the CleverTap path.
            val isSticky = notificationData["wz_sticky"]?.toBoolean() ?: false

            if (isSticky) {
                val channelId = "sticky_channel_id"

                // Create notification channel for Android O+
                val notificationManager =
                    getSystemService(NotificationManager::class.java)

                // Notification channels exist only from API 26, and a notification posted there
                // must name one; older versions rely on the builder's priority instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelName = "GoodScore Notifications" // Notification Category Name
                    val channelDescription = "GoodScore Notifications Channel" // Notification Category Description
                    val importance = NotificationManager.IMPORTANCE_HIGH // Notification Importance

                    val channel = NotificationChannel(channelId, channelName, importance).apply {
                        description = channelDescription
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    }
                    notificationManager?.createNotificationChannel(channel)
                }

                val builder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)  //Set Small Icon
                    .setContentTitle(notificationData["nt"])  //Set Notification Title
                    .setContentText(notificationData["nm"]) //Set Notification Message
                    .setPriority(NotificationCompat.PRIORITY_HIGH) //Set Notification Priority
                    .setAutoCancel(true) //Notification will be removed when clicked
                    .setOngoing(true) //Not swipeable

                val iconBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
                // decodeResource returns null when the resource can't be decoded as a bitmap, so
                // the large icon is set only on success.
                if (iconBitmap != null) {
                    builder.setLargeIcon(iconBitmap)
                }

                // wzrk_bp -> Big Picture
                var bigPictureBitmap: Bitmap? = null
                val bigPictureUrl = notificationData["wzrk_bp"]
                if (!bigPictureUrl.isNullOrBlank()) {
                    // This is a blocking network call on the thread running onMessageReceived; a
                    // failed download gives null and the notification is shown without the
                    // expanded picture.
                    bigPictureBitmap = getBitmapFromUrl(bigPictureUrl)
                }

                if (bigPictureBitmap != null) {
                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPictureBitmap)
                        .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(bigPictureStyle)
                }

                // wzrk_dl -> Deep Link (This will redirect to the deep link from the notification in app)
                var intent: Intent? = null
                val deepLink = notificationData["wzrk_dl"]
                if (!deepLink.isNullOrBlank()) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                } else {
                    // With no deep link, tapping simply opens this app's launcher activity.
                    intent = packageManager.getLaunchIntentForPackage(packageName)
                }
                val pendingIntent: PendingIntent? = PendingIntent.getActivity(
                    this,
                    0,  // Request code
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                builder.setContentIntent(pendingIntent)

                // A random id from 1 up to Int.MAX_VALUE - 1 gives each sticky message its own
                // slot rather than replacing the last one, though two equal draws would overwrite.
                val notificationId = Random.nextInt(1, Int.MAX_VALUE)
                val notification = builder.build()
                NotificationManagerCompat.from(this).notify(notificationId, notification)

                // Sync Notification Viewed Event with CleverTap
                CleverTapAPI.getDefaultInstance(applicationContext)
                    ?.pushNotificationViewedEvent(notificationDataToBundle(notificationData))
            } else {
                // Non-sticky payloads are built and posted by CleverTap from the whole
                // RemoteMessage.
                CTFcmMessageHandler().createNotification(applicationContext, message)
            }
        } catch (e: Exception) {
        }
    }

    // Get Bitmap(image) from url
    private fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        // Any failure in parsing the URL, connecting or reading ends here as null, and
        // decodeStream also returns null for data that isn't an image.
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // The stream and connection are closed after decoding, and also passes the bitmap
            // through unchanged as the result.
            BitmapFactory.decodeStream(input).also { input.close(); connection.disconnect() }
        } catch (e: Exception) {
            null
        }
    }

    // Convert Map to Bundle for CleverTap
    private fun notificationDataToBundle(notificationData: Map<String, String>): Bundle {
        val extras = Bundle()
        // Each entry is copied under its own key, so CleverTap receives the payload fields exactly
        // as they arrived.
        for ((key, value) in notificationData) {
            extras.putString(key, value)
        }
        return extras
    }
}
