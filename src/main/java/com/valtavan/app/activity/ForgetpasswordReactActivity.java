package com.valtavan.app.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.XPTReactNativeHost;

public class ForgetpasswordReactActivity extends BaseReactFragmentActivity {
    private ReactNativeHost reactNativeHost;

    public ForgetpasswordReactActivity() {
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
