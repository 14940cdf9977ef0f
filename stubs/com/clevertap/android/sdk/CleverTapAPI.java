// Stand-in for CleverTap, an engagement service: logs push events (tag CleverTap) unsent.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class CleverTapAPI {
  private static final CleverTapAPI DEFAULT_INSTANCE = new CleverTapAPI();

  /**
   * Ignores the context, which the real CleverTap uses to read its account configuration.
   */
  public static CleverTapAPI getDefaultInstance(Context context) {
    return DEFAULT_INSTANCE;
  }

  public void pushNotificationViewedEvent(Bundle extras) {
    log("Notification Viewed", extras);
  }

  private static void log(String text, Bundle extras) {
    for (String key : new TreeSet<>(extras.keySet())) {
      text += " " + key + "=" + extras.get(key);
    }
    Log.i("CleverTap", text);
  }
}
