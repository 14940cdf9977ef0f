// Stand-in for the PhonePe payment SDK: a payment request.
package com.phonepe.intent.sdk.api;

public class B2BPGRequest {
  String data;
  String checksum;
  String url;
}
