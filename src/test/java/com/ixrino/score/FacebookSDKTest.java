/*
 * Launches the app, calls the FacebookSDK module directly and checks what reaches the
 * AppEventsLogger stub, whose log lines under that tag serve as the record of sent events. Each
 * test drops the first log line and compares the rest in order.
 */
package com.ixrino.score;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableNativeMap;
import com.ixrino.score.FacebookSDK.FacebookSDK;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookSDKTest {

  private static List<String> loggedAfterLaunch() {
    // skip(1) drops the first logged line, which after setup is the launch event; a shorter log
    // simply yields an empty list.
    return ShadowLog.getLogsForTag("AppEventsLogger").stream().skip(1).map(item -> item.msg).collect(Collectors.toList());
  }

  private static WritableNativeMap params() {
    WritableNativeMap params = new WritableNativeMap();
    params.putString("plan", "gold");
    params.putInt("months", 12);
    // A null value must still show up as referrer=null, so null params are passed on rather than
    // dropped.
    params.putString("referrer", null);
    return params;
  }

  @Test
  public void eventsReachTheLoggerWithParamsAsStrings() {
    AppStart.mainActivity().setup();
    FacebookSDK module = AppStart.module(FacebookSDK.class);

    module.logEvent("report_viewed");
    module.logEventWithParams("plan_chosen", params());
    module.logEventWithParams("plan_closed", null);

    // Params appear sorted by key because the stub logger walks them through a TreeSet; a null map
    // logs the bare event name.
    assertEquals(List.of("event report_viewed", "event plan_chosen months=12 plan=gold referrer=null", "event plan_closed"),
        loggedAfterLaunch());
  }

  @Test
  public void purchasesAreWholeRupees() {
    AppStart.mainActivity().setup();
    FacebookSDK module = AppStart.module(FacebookSDK.class);

    // 499 must log as "purchase 499 INR", so the amount reaches the logger as a BigDecimal of
    // scale zero (a 499.0 value would print as 499.0) in INR.
    module.logPurchaseEvent(499);
    module.logPurchaseEventWithParams(999, params());

    assertEquals(List.of("purchase 499 INR", "purchase 999 INR months=12 plan=gold referrer=null"), loggedAfterLaunch());
  }

  @Test
  public void withoutCurrentActivityNothingIsLogged() {
    // create() alone never resumes the activity, so the React context has no current activity and
    // these calls must log nothing.
    AppStart.mainActivity().create();
    FacebookSDK module = AppStart.module(FacebookSDK.class);

    module.logEvent("report_viewed");
    module.logPurchaseEventWithParams(999, params());

    assertEquals(List.of(), loggedAfterLaunch());
  }
}
