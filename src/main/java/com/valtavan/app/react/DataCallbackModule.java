/*
 * React Native module that hands JavaScript the values held in RAEnterActivity's static bundle,
 * converted into a map and delivered through a callback.
 */
package com.valtavan.app.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.valtavan.app.activity.RAEnterActivity;

/**
 * ReactNative页面 获取参数
 */
public class DataCallbackModule extends ReactContextBaseJavaModule {
    public DataCallbackModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, as NativeModules.DataCallback.
        return "DataCallback";
    }

    @ReactMethod
    public void getData(Callback callback) {
        try {
            // The static field is read at call time, so JavaScript receives whatever bundle was
            // last assigned.
            WritableMap writableMap = Arguments.fromBundle(RAEnterActivity.bundle);
            callback.invoke(writableMap);
        } catch (IllegalViewOperationException e) {
            // The same callback then receives a message string instead of a map, so callers must
            // check the argument type.
            callback.invoke(e.getMessage());
        }
    }
}
