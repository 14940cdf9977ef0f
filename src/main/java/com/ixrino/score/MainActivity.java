/*
 * The single activity that hosts the React Native component "GoodScore". It shows a splash screen,
 * logs an app launch event and keeps the most recent intent.
 */
package com.ixrino.score;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  /**
   * Returns the delegate that hosts the main component, with Fabric enabled according to the
   * new architecture setting.
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new DefaultReactActivityDelegate(this, getMainComponentName(),
      DefaultNewArchitectureEntryPoint.getFabricEnabled());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Null is passed instead of savedInstanceState, so the superclass never receives any saved
    // state.
    super.onCreate(null);
    SplashScreen.show(this, R.id.lottie);
    SplashScreen.setAnimationFinished(true);

    // This runs on every onCreate, so a recreated activity logs another launch.
    AppEventsLogger.newLogger(this)
    .logEvent("GoodScore_app_launch");
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The activity's intent is replaced, so later getIntent calls return this newest intent
    // instead of the one it was launched with.
    super.setIntent(intent);
  }

  @Override
  protected String getMainComponentName() {
    return "GoodScore";
  }
}
