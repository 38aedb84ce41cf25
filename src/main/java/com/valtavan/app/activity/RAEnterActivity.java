/*
 * Concrete React page started from native code: it caches the shared host from XPTReactNativeHost,
 * mounts the ReactNativeConstants main component, and keeps its launch bundle in a static field.
 */
package com.valtavan.app.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.ReactNativeConstants;
import com.valtavan.app.react.XPTReactNativeHost;

/**
 * 从原生页面进入的 React 页面（SystemUtil.enterReact）；JS 通过 DataCallback.getData 取 "map_data" 参数
 */
public class RAEnterActivity extends BaseReactFragmentActivity {
    /**
     * 最近一次进入时的参数，供 DataCallbackModule 读取
     */
    public static Bundle bundle;
    private final ReactNativeHost reactNativeHost = XPTReactNativeHost.getXPTNativeHost();

    @Override
    public ReactNativeHost genBrokerNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String genBrokertMainComponentName() {
        return ReactNativeConstants.XPT_MAIN_COMPONENT_NAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which starts React with the same bundle, so the value is
        // already in place; because the field is static, each new entry overwrites it.
        bundle = getIntent().getBundleExtra("map_data");
        super.onCreate(savedInstanceState);
    }
}
