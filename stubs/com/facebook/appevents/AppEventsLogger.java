// Stand-in for Facebook's app events, an ad service: logs each event (tag AppEventsLogger) unsent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeSet;

public class AppEventsLogger {
  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public void logEvent(String eventName) {
    logEvent(eventName, null);
  }

  public void logEvent(String eventName, Bundle parameters) {
    log("event " + eventName, parameters);
  }

  public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    logPurchase(purchaseAmount, currency, null);
  }

  /**
   * Only logged here; the real SDK logs its standard purchase event, with the currency as a
   * parameter.
   */
  public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    log("purchase " + purchaseAmount + " " + currency, parameters);
  }

  private static void log(String text, Bundle parameters) {
    for (String key : parameters == null ? new TreeSet<String>() : new TreeSet<>(parameters.keySet())) {
      text += " " + key + "=" + parameters.get(key);
    }
    Log.i("AppEventsLogger", text);
  }
}
