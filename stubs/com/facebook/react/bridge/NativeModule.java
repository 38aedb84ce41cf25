// Stand-in for the React Native SDK interface NativeModule: a Java module JS reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
