/*
 * Lets an implementer supply the React Native host object on request.
 */
package com.valtavan.callback;

import com.facebook.react.ReactNativeHost;

public interface IReactNativeHostGenerator {

    ReactNativeHost getReactNativeHost();
}
