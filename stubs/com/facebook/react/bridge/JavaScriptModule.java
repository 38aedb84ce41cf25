// Stand-in for the React Native SDK interface JavaScriptModule: marks the JS-side modules ReactContext.getJSModule returns.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
