/*
 * An immutable record of one UPI app's name, package and version. PhonePePG serializes it with
 * Gson, so the field names become the JSON keys.
 */
package com.ixrino.score.PhonePePG;

public class AppList {
  private String applicationName;

  private String packageName;

  private Long version;

  public AppList(String applicationName, String packageName,Long version) {
    this.applicationName = applicationName;
    this.packageName = packageName;
    this.version=version;
  }

  public String getName() {
    return applicationName;
  }

  public String getPackage() {
    return packageName;
  }

  public Long getVersion() {
    return version;
  }
}
