/*
 * Broadcast receiver that forwards every intent it receives to one listener, ignoring the intent's
 * action and extras; with a null listener it does nothing.
 */
package com.valtavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到退出应用广播（com.zenrorex.redpoint.appExit）时通知监听者；由页面动态注册
 */
public class AppExitReceiver extends BroadcastReceiver {

    public interface AppExitListener {
        void onAppExit();
    }

    private final AppExitListener listener;

    public AppExitReceiver(AppExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onAppExit();
    }
}
