/*
 * Exercises the PhonePePG module: listing UPI apps from the package manager, starting a payment
 * for a result and settling its promise, and rejecting when no activity is resumed or getUpiApps
 * has not run yet. Robolectric's shadow package manager stands in for installed UPI apps, and
 * SettledPromise records every settlement, so a test can check there was exactly one.
 */
package com.ixrino.score;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.ixrino.score.PhonePePG.PhonePePG;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PhonePePGTest {

  /**
   * Stores a resolved value as a string and a rejection by its code alone, so a one-element list
   * means exactly one settlement.
   */
  private static class SettledPromise extends ArrayList<String> implements Promise {
    public void resolve(Object value) {
      add(String.valueOf(value));
    }

    public void reject(String code, String message) {
      add(code);
    }
  }

  private static void installUpiApp(String packageName, String label, long version) {
    ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.setLongVersionCode(version);
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.nonLocalizedLabel = label;
    packageManager.installPackage(info);
    ComponentName payActivity = new ComponentName(packageName, packageName + ".Pay");
    IntentFilter upiPay = new IntentFilter(Intent.ACTION_VIEW);
    upiPay.addDataScheme("upi");
    upiPay.addDataAuthority("pay", null);
    packageManager.addActivityIfNotPresent(payActivity);
    packageManager.addIntentFilterForActivity(payActivity, upiPay);
  }

  @Test
  public void getUpiAppsListsEachInstalledUpiApp() {
    AppStart.mainActivity().setup();
    installUpiApp("com.example.paya", "Pay A", 7);
    installUpiApp("com.example.payb", "Pay B", 312);
    List<Object> apps = new ArrayList<>();

    // getUpiApps answers through a callback whose first argument is the array; the test copies its
    // maps out.
    AppStart.module(PhonePePG.class).getUpiApps(args -> apps.addAll(((WritableArray) args[0]).toArrayList()));

    // The expected maps hold Integer 7 and 312, and a Long would not be equal, so the version must
    // arrive as an int. Comparing as sets ignores the order of the apps.
    assertEquals(Set.of(Map.of("applicationName", "Pay A", "packageName", "com.example.paya", "version", 7),
        Map.of("applicationName", "Pay B", "packageName", "com.example.payb", "version", 312)), new HashSet<>(apps));
  }

  @Test
  public void paymentResolvesOnceWhenItsResultComesBack() {
    Activity activity = AppStart.mainActivity().setup().get();
    PhonePePG module = AppStart.module(PhonePePG.class);
    // startPayment fails before getUpiApps has run (see the last test), so it is called first and
    // its answer is ignored.
    module.getUpiApps(args -> {});
    SettledPromise promise = new SettledPromise();

    // The payment must start for a result with request code 777, aimed at the chosen package, with
    // the checksum passed through unchanged as an extra.
    module.startPayment("data", "c0ffee###1", "com.example.paya", promise);

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(777, started.requestCode);
    assertEquals("com.example.paya", started.intent.getPackage());
    assertEquals("c0ffee###1", started.intent.getStringExtra("checksum"));
    // A result for another request code (778) must leave the promise unsettled.
    shadowOf(activity).callOnActivityResult(778, Activity.RESULT_OK, null);
    assertEquals(List.of(), promise);
    // receiveResult delivers a result for the request code the intent was started with, 777, here
    // with RESULT_CANCELED; this settles the promise.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    // A second result for 777 must not settle it again, and even the cancelled result settles with
    // PHONEPE_INTENT_COMPLETED.
    shadowOf(activity).callOnActivityResult(777, Activity.RESULT_OK, null);
    assertEquals(List.of("PHONEPE_INTENT_COMPLETED"), promise);
  }

  @Test
  public void paymentRejectsWithoutActivityOrBeforeInit() {
    // create() only, with no resume, so the React context has no current activity yet.
    ActivityController<MainActivity> controller = AppStart.mainActivity().create();
    PhonePePG module = AppStart.module(PhonePePG.class);
    SettledPromise noActivity = new SettledPromise();
    SettledPromise notInitialised = new SettledPromise();

    module.startPayment("data", "checksum", "com.example.paya", noActivity);
    // Once resumed the activity exists, but getUpiApps never ran, which gives the second rejection
    // code.
    controller.start().resume();
    module.startPayment("data", "checksum", "com.example.paya", notInitialised);

    assertEquals(List.of("E_ACTIVITY_DOES_NOT_EXIST"), noActivity);
    assertEquals(List.of("E_FAILED_TO_LAUNCH_PHONEPE_PG"), notInitialised);
    // Neither rejected call may launch an activity.
    assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
  }
}
