// Stand-in for React Native's ReactActivityDelegate: joins the activity to the host's React context
// and sets an empty root view, where JavaScript would render, as its content.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
  private final Activity activity;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
  }

  private ReactApplicationContext reactContext() {
    ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
    return host.getReactInstanceManager().getCurrentReactContext();
  }

  protected void onCreate() {
    reactContext();
    activity.setContentView(new FrameLayout(activity));
  }

  protected void onResume() {
    reactContext().onHostResume(activity);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    reactContext().onActivityResult(activity, requestCode, resultCode, data);
  }

  protected void onNewIntent(Intent intent) {
    reactContext().onNewIntent(intent);
  }
}
