// Stand-in for React Native's WritableNativeArray: keeps its maps as JavaScript gets them.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements WritableArray {
  private final ArrayList<Object> values = new ArrayList<>();

  @Override
  public void pushMap(ReadableMap map) {
    values.add(map.toHashMap());
  }

  @Override
  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(values);
  }
}
