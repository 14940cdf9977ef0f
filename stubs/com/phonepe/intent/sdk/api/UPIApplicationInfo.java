// Stand-in for the PhonePe payment SDK: an installed UPI app.
package com.phonepe.intent.sdk.api;

public class UPIApplicationInfo {
  private final String applicationName;
  private final String packageName;
  private final Long version;

  UPIApplicationInfo(String applicationName, String packageName, Long version) {
    this.applicationName = applicationName;
    this.packageName = packageName;
    this.version = version;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public String getPackageName() {
    return packageName;
  }

  public Long getVersion() {
    return version;
  }
}
