/*
 * Broadcast receiver that calls its listener's onAuthChanged for each broadcast delivered to it,
 * without looking at the intent; with a null listener it does nothing.
 */
package com.valtavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到权限变更广播（com.zenrorex.redpoint.authChange）时通知监听者；由页面动态注册
 */
public class AuthChangeReceiver extends BroadcastReceiver {

    public interface AuthChangeListener {
        void onAuthChanged();
    }

    private final AuthChangeListener listener;

    public AuthChangeReceiver(AuthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onAuthChanged();
    }
}
