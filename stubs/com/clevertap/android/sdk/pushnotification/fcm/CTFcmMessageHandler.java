// Stand-in for CleverTap's FCM handler: posts the push's nt and nm as a plain notification.
package com.clevertap.android.sdk.pushnotification.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CTFcmMessageHandler {
  private static final String CHANNEL_ID = "clevertap_default";

  public boolean createNotification(Context context, RemoteMessage message) {
    Map<String, String> data = message.getData();
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    manager.createNotificationChannel(
        new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
    Notification notification = new Notification.Builder(context, CHANNEL_ID)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle(data.get("nt"))
        .setContentText(data.get("nm"))
        .setAutoCancel(true)
        .build();
    manager.notify((int) System.currentTimeMillis(), notification);
    // Always returns true, whereas CleverTap's handler returns false for a push that did not come
    // from CleverTap.
    return true;
  }
}
