package com.valtavan.app.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.XPTReactNativeHost;

public class EvaluationReactActivity extends BaseReactFragmentActivity {
    ReactNativeHost reactNativeHost;

    public EvaluationReactActivity() {
        reactNativeHost = XPTReactNativeHost.getBrokerNativeHost();
    }

    @Override
    public ReactNativeHost genBrokerNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String genBrokertMainComponentName() {
        return "BrokerApp";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
