/*
 * Opens the React Native component "BrokerApp" for the task list. Its host is the broker host,
 * which the field initializer fetches when the activity is constructed.
 */
package com.valtavan.app.activity;

import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.XPTReactNativeHost;

/**
 * 任务列表
 */
public class TaskListReactActivity extends BaseReactFragmentActivity {

    ReactNativeHost reactNativeHost = XPTReactNativeHost.getBrokerNativeHost();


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
