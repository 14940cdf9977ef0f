/*
 * mainActivity resolves the package's launch intent from the manifest and builds MainActivity with
 * it. module looks a native module up by its exact class in the React context of the application's
 * single host, so every caller sees the same module instances.
 */
package com.ixrino.score;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.ixrino.score.FacebookSDK.FacebookSDK;
import com.ixrino.score.PhonePePG.PhonePePG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a launcher does and prints what a user sees and what the
 * React host loaded: mvn test -Dtest=AppStart. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  /**
   * Returns an unstarted controller, so the caller chooses how far to drive the lifecycle:
   * create() only, or setup() for the full launch.
   */
  static ActivityController<MainActivity> mainActivity() {
    Context app = RuntimeEnvironment.getApplication();
    // The intent comes from the manifest's launcher entry, so MainActivity receives the same
    // intent a launcher would send it.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return Robolectric.buildActivity(MainActivity.class, launch);
  }

  static <T extends NativeModule> T module(Class<T> moduleClass) {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    // An unregistered class finds no module, so callers must pass the concrete module class
    // itself.
    return app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getNativeModule(moduleClass);
  }

  @Test
  public void start() {
    // setup() runs create, start, postCreate, resume and visible, so the splash and the resumed
    // React host exist before anything is printed.
    MainActivity activity = mainActivity().setup().get();
    Dialog splash = ShadowDialog.getLatestDialog();
    System.out.println("Started " + activity.getClass().getName() + " from " + activity.getIntent());
    System.out.println("Splash dialog showing: " + splash.isShowing()
        + ", lottie view: " + splash.findViewById(R.id.lottie));
    System.out.println("Main component: " + activity.getMainComponentName());
    System.out.println("Native modules: " + module(FacebookSDK.class).getName() + ", " + module(PhonePePG.class).getName());
  }
}
