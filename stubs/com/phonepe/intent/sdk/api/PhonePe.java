// Stand-in for the PhonePe payment SDK, a billing service: lists the installed upi://pay apps and
// addresses the payment intent to one, which returns the result.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class PhonePe {
  private static final Uri UPI_PAY = Uri.parse("upi://pay");
  // Initialised for one application only; another, as in a new process, must call init itself.
  private static Context applicationContext;

  public static void init(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static List<UPIApplicationInfo> getUpiApps() throws PhonePeInitException {
    checkInit(applicationContext);
    PackageManager packageManager = applicationContext.getPackageManager();
    List<UPIApplicationInfo> apps = new ArrayList<>();
    for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, UPI_PAY), 0)) {
      try {
        String packageName = info.activityInfo.packageName;
        long version = packageManager.getPackageInfo(packageName, 0).getLongVersionCode();
        apps.add(new UPIApplicationInfo(info.loadLabel(packageManager).toString(), packageName, version));
      } catch (PackageManager.NameNotFoundException e) {
        // Uninstalled since it was listed.
      }
    }
    return apps;
  }

  public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName)
      throws PhonePeInitException {
    checkInit(context);
    return new Intent(Intent.ACTION_VIEW, UPI_PAY).setPackage(packageName).putExtra("data", request.data)
        .putExtra("checksum", request.checksum).putExtra("url", request.url);
  }

  private static void checkInit(Context context) throws PhonePeInitException {
    if (applicationContext == null || applicationContext != context.getApplicationContext()) {
      throw new PhonePeInitException("PhonePe.init has not been called");
    }
  }
}
