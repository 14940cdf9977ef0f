/*
 * A React Native module, exposed as "FacebookSDK", that passes custom events and purchase events
 * from JavaScript to the Facebook app events logger. Each method creates a new logger from the
 * current activity, and does nothing when no activity is attached. The variants that take a params
 * map copy it into a Bundle of string values. Purchases are always logged in INR.
 */
package com.ixrino.score.FacebookSDK;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class FacebookSDK extends ReactContextBaseJavaModule {
  FacebookSDK(ReactApplicationContext context) {
      super(context);
  }

  @Override
  public String getName() {
      // JavaScript finds the module under this name.
      return "FacebookSDK";
  }
  @ReactMethod
  public void logEvent(String EventName) {
      Activity currentActivity = getCurrentActivity();
      // Without an activity the event is dropped, and JavaScript gets no error or callback.
      if (currentActivity != null) {
          AppEventsLogger.newLogger(currentActivity)
                  .logEvent(EventName);
      }

  }
  @ReactMethod
  public void logEventWithParams(String EventName, ReadableMap Params) {
      Activity currentActivity = getCurrentActivity();
      if (currentActivity != null) {
          AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity);
          Bundle parameters = new Bundle();
          if (Params!=null){
              // Every value is stored as a string through String.valueOf. A JavaScript number 3
              // reaches this map as a Double and is logged as "3.0".
              HashMap<String, Object> paramMap = Params.toHashMap();
              for (Map.Entry<String, Object> entry : paramMap.entrySet())
                  parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));
          }
          // Any exception from logging is swallowed, so the JavaScript caller sees the same result
          // whether the log succeeds or fails.
          try{
              logger.logEvent(EventName, parameters);
          }catch (Exception e){

          }

      }

  }
  @ReactMethod
  public void logPurchaseEvent(Integer EventValue) {
      Activity currentActivity = getCurrentActivity();
      if (currentActivity != null) {
          AppEventsLogger.newLogger(currentActivity)
                  .logPurchase(BigDecimal.valueOf(EventValue), Currency.getInstance("INR"));
      }

  }
  @ReactMethod
  public void logPurchaseEventWithParams(Integer EventValue, ReadableMap Params) {
      Activity currentActivity = getCurrentActivity();
      if (currentActivity != null) {
          AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity);
          Bundle parameters = new Bundle();
          if (Params!=null){
          HashMap<String, Object> paramMap = Params.toHashMap();
          for (Map.Entry<String, Object> entry : paramMap.entrySet())
              parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));}
             try{
                 logger.logPurchase(BigDecimal.valueOf(EventValue), Currency.getInstance("INR"), parameters);

             }catch (Exception e){

             }

      }

  }
}
