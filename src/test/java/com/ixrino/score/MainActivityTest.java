/*
 * Checks what a launch produces and how a later intent travels from the activity through the stub
 * delegate to listeners on the host's shared React context.
 */
package com.ixrino.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.ixrino.score.FacebookSDK.FacebookSDK;
import com.ixrino.score.PhonePePG.PhonePePG;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launchShowsSplashLogsLaunchAndHostsBothModules() {
    MainActivity activity = AppStart.mainActivity().setup().get();

    // The component is taken from the manifest's launcher entry, so this asserts that MainActivity
    // is the launcher activity.
    assertEquals(MainActivity.class.getName(), activity.getIntent().getComponent().getClassName());
    Dialog splash = ShadowDialog.getLatestDialog();
    assertTrue(splash.isShowing());
    assertNotNull(splash.findViewById(R.id.lottie));
    // Index 0 means the launch event is the first line the app sends to the event logger.
    assertEquals("event GoodScore_app_launch", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    assertEquals("FacebookSDK", AppStart.module(FacebookSDK.class).getName());
    assertEquals("PhonePePG", AppStart.module(PhonePePG.class).getName());
  }

  @Test
  public void newIntentBecomesTheActivityIntent() {
    ActivityController<MainActivity> controller = AppStart.mainActivity().setup();
    Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("goodscore://report"));
    // Collects intents reaching React listeners; the listener is added after setup, so only the
    // deep link below can arrive.
    List<Intent> received = new ArrayList<>();
    ((MainApplication) controller.get().getApplication()).getReactNativeHost().getReactInstanceManager()
        .getCurrentReactContext().addActivityEventListener(new BaseActivityEventListener() {
          @Override
          public void onNewIntent(Intent intent) {
            received.add(intent);
          }
        });

    // newIntent calls the activity's onNewIntent, which the stubbed ReactActivity forwards through
    // its delegate to every listener.
    controller.newIntent(deepLink);

    // assertSame demands the very same intent object, not an equal copy.
    assertSame(deepLink, controller.get().getIntent());
    assertEquals(List.of(deepLink), received);
  }
}
