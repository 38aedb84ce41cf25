/*
 * Another React Native screen. The overrides supply the shared XPTReactNativeHost instance,
 * captured at construction, and the component name "xinfang", while onCreate only defers to the
 * base class.
 */
package com.valtavan.im.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.activity.BaseReactFragmentActivity;
import com.valtavan.app.react.XPTReactNativeHost;

public class SecondNewDetailActivity extends BaseReactFragmentActivity {

    /**
     * RN所需要的参数
     */
    private ReactNativeHost reactNativeHost = XPTReactNativeHost.getXPTNativeHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ReactNativeHost genBrokerNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String genBrokertMainComponentName() {
        return "xinfang";
    }
}
