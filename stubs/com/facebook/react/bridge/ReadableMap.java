// Stand-in for the React Native SDK interface ReadableMap: a JS object passed to Java. Missing keys give null for objects and throw for primitives.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    double getDouble(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);
}
