// Stand-in for React Native's WritableArray: a JavaScript array.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface WritableArray {
  void pushMap(ReadableMap map);

  ArrayList<Object> toArrayList();
}
