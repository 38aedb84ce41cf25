/*
 * Opens the React Native component "xinfang" with the XPT host. In onCreate it registers a
 * receiver for the "com.zenrorex.redpoint.ra_enter" broadcast, which finishes this page when that
 * broadcast arrives. onDestroy unregisters the receiver.
 */
package com.valtavan.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.XPTReactNativeHost;

/**
 * 新房通 React 页面
 */
public class XPTReactMainActivity extends BaseReactFragmentActivity {

    BroadcastReceiver receiver;
    ReactNativeHost reactNativeHost;

    public XPTReactMainActivity() {
        this.reactNativeHost = XPTReactNativeHost.getXPTNativeHost();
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
        // The receiver is an inner class, so its onReceive can call this activity's finish.
        receiver = new XPTReactMainActivity.CloseBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenrorex.redpoint.ra_enter");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only a receiver that onCreate actually registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 收到 ra_enter 广播时关闭本页面
     */
    public class CloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again inside onReceive, so only ra_enter closes the page.
            if ("com.zenrorex.redpoint.ra_enter".equals(intent.getAction()))
                finish();
        }
    }
}
