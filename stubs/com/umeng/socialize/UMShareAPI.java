// Stand-in for the UMeng share SDK class UMShareAPI: reports the outcome of the share handed to another app when that app returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    static final int REQUEST_SHARE = 0x554D;
    private static UMShareAPI sInstance;
    private SHARE_MEDIA mPendingPlatform;
    private UMShareListener mPendingListener;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    void await(SHARE_MEDIA platform, UMShareListener listener) {
        mPendingPlatform = platform;
        mPendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || mPendingListener == null) return;
        UMShareListener listener = mPendingListener;
        SHARE_MEDIA platform = mPendingPlatform;
        release();
        // Here the outcome rests only on resultCode (RESULT_OK gives onResult, anything else
        // onCancel), whereas the UMeng SDK passes the result to the platform's own handler.
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }

    public void release() {
        mPendingPlatform = null;
        mPendingListener = null;
    }
}
