package com.ixrino.score.PhonePePG;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.phonepe.intent.sdk.api.B2BPGRequest;
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.UPIApplicationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the PhonePe payment SDK to JavaScript. getUpiApps returns the installed UPI apps
 * through a callback. startPayment launches the PhonePe intent and keeps the promise in PGPromise.
 * When a result with request code 777 arrives, the activity listener resolves that promise with a
 * fixed string. Only one payment can be pending at a time, because a new startPayment call
 * replaces the stored promise.
 */
public class PhonePePG extends ReactContextBaseJavaModule {
  private static final String PHONEPE_INTENT_COMPLETED = "PHONEPE_INTENT_COMPLETED";
  private static final String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";
  private static final String E_FAILED_TO_LAUNCH_PHONEPE_PG = "E_FAILED_TO_LAUNCH_PHONEPE_PG";

  /**
   * startPayment sends this code, and onActivityResult uses it to recognise the payment result.
   */
  private static int B2B_PG_REQUEST_CODE = 777;
  /**
   * Holds the pending payment promise. It is set in startPayment and cleared after a result
   * arrives or the launch fails.
   */
  private Promise PGPromise;

  PhonePePG(ReactApplicationContext context) {
    super(context);
    // Field initializers run before the constructor body, so activityEventListener is already
    // assigned when it is registered here.
    context.addActivityEventListener(activityEventListener);
  }

  private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
      // Other request codes are ignored. resultCode and intent are never read, so a successful
      // payment and a cancelled one resolve with the same value.
      if (requestCode == B2B_PG_REQUEST_CODE) {
        if (PGPromise != null) {
          PGPromise.resolve(PHONEPE_INTENT_COMPLETED);
          // The promise is cleared so a second result cannot resolve it again.
          PGPromise = null;
        }
      }
    }
  };

  @Override
  public String getName() {
    return "PhonePePG";
  }

  // Nested objects become nested maps; any other unhandled value is stored as its string form.
  private static WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
    WritableMap map = new WritableNativeMap();

    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      Object value = jsonObject.get(key);
      if (value instanceof JSONObject) {
        map.putMap(key, convertJsonToMap((JSONObject) value));
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Double) {
        map.putDouble(key, (Double) value);
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else {
        // Gson writes version as a JSON number. org.json reads it back as an Integer when it fits
        // and as a Long otherwise, so a version of 12 is stored as an int and 123456789012 as the
        // string "123456789012".
        map.putString(key, value.toString());
      }
    }
    return map;
  }

  @ReactMethod
  public void getUpiApps(Callback callback) {

    // The SDK is initialised again on every call, before getUpiApps reads the app list.
    PhonePe.init(getReactApplicationContext());
    Gson gson = new Gson();
    WritableArray writableArray = new WritableNativeArray();
    try {
      List<UPIApplicationInfo> upiApplicationInfo = PhonePe.getUpiApps();
      List<AppList> appListDetails = new ArrayList<>();

      for (int i = 0; i < upiApplicationInfo.size(); i++) {
        UPIApplicationInfo appInfo = upiApplicationInfo.get(i);
        String  applicationName = appInfo.getApplicationName();
        String packageName = appInfo.getPackageName();
        Long version=appInfo.getVersion();
        // Each app is copied into AppList, so only the name, package and version are serialized.
        appListDetails.add(new AppList(applicationName, packageName,version));
      }

      for (AppList app : appListDetails) {
        // By default Gson leaves out null fields, so an app with a null name has no
        // applicationName key in its map.
        JSONObject jsonObject = new JSONObject(gson.toJson(app));
        writableArray.pushMap(convertJsonToMap(jsonObject));
      }
      // The callback runs once, with one map per app.
      callback.invoke(writableArray);

    } catch (PhonePeInitException e) {
      // If PhonePe fails to initialise, the callback is never called.
      e.printStackTrace();
    } catch (JSONException e) {
      // JSON errors are rethrown unchecked.
      throw new RuntimeException(e);
    }




  }

  @ReactMethod
  public void startPayment(String data, String checksum, String packageName, Promise promise) {

    // The request uses the fixed path "/pg/v1/pay" and passes data and checksum through unchanged.
    // It is built before the activity check.
    B2BPGRequest b2BPGRequest = new B2BPGRequestBuilder()
      .setData(data)
      .setChecksum(checksum)
      .setUrl("/pg/v1/pay")
      .build();

    Activity currentActivity = getCurrentActivity();
    if (currentActivity == null) {
      // PGPromise is left unchanged here, so an earlier pending promise stays stored.
      promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist");
      return;
    }

    // The promise is stored before launch so the listener can resolve it. Any earlier pending
    // promise is overwritten and never settled.
    PGPromise = promise;

    try {
      // packageName chooses the target UPI app, for example a packageName returned by getUpiApps.
      currentActivity.startActivityForResult(PhonePe.getImplicitIntent(getReactApplicationContext(), b2BPGRequest, packageName), B2B_PG_REQUEST_CODE, Bundle.EMPTY);
    } catch (PhonePeInitException e) {
      e.printStackTrace();
      promise.reject(E_FAILED_TO_LAUNCH_PHONEPE_PG, "Unable to launch payment gateway");
      // The promise is cleared so a later result with code 777 cannot resolve a promise that was
      // already rejected.
      PGPromise = null;
    }

  }
}
