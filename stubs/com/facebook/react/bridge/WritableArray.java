// Stand-in for the React Native SDK interface WritableArray: a JS array built in Java.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(WritableMap map);
}
