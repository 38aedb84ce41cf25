package com.valtavan.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.im.util.LoadUnreadMsgTask;

public class IMReciveBaseActivity extends BaseActivity {

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.valtavan.agent.INTENT_IM_RECIVE")) {
                loadUnreadMsgCount();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBoradcastReceiver();

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 加载未读消息数
     */
    protected void loadUnreadMsgCount() {
        new LoadUnreadMsgTask(new LoadUnreadMsgTask.onLoadMsgListener() {
            @Override
            public void onFinish(int unreadMsg) {
                setUnReadView(unreadMsg);
            }
        }).execute();
    }

    protected void setUnReadView(int count) {
    }


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.valtavan.agent.INTENT_IM_RECIVE");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

}
