// Stand-in for the React Native SDK interface WritableMap: a JS object built in Java.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);
}
