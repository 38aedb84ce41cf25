// Stand-in for the React Native SDK interface ReadableArray: a JS array passed to Java.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);

    ReadableMap getMap(int index);
}
