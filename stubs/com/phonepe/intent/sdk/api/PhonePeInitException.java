// Stand-in for the PhonePe payment SDK: used before PhonePe.init.
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
  public PhonePeInitException(String message) {
    super(message);
  }
}
