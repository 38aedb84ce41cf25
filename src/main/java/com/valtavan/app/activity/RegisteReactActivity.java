/*
 * Opens the React Native component "xinfang" on the registration page. It uses the XPT host, which
 * the constructor fetches before the base class calls genBrokerNativeHost.
 */
package com.valtavan.app.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.XPTReactNativeHost;

/**
 * 注册页面
 */
public class RegisteReactActivity extends BaseReactFragmentActivity {

    private ReactNativeHost reactNativeHost;

    public RegisteReactActivity() {
        reactNativeHost = XPTReactNativeHost.getXPTNativeHost();
    }

    @Override
    public ReactNativeHost genBrokerNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String genBrokertMainComponentName() {
        return "xinfang";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
