/*
 * Base activity for chat screens that offers vibration, tone playback and keyboard hiding. The
 * tone generator is created lazily on the first playTone call. playTone and stopTone share it
 * under one lock, and onDestroy releases it.
 */
package com.valtavan.im.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.im.util.RongCloudEvent;

/**
 * 聊天界面基类：IM 连接状态、提示音、振动、软键盘
 */
public class ChatBaseActivity extends BaseActivity {
    /**
     * Volume on ToneGenerator's 0 to 100 scale.
     */
    private static final int TONE_VOLUME = 80;

    /**
     * 是否已连接 IM 服务器（由连接状态广播更新）
     */
    protected boolean connectCpp;
    private ToneGenerator mToneGenerator;
    private final Object mToneLock = new Object();

    /**
     * @return IM 是否已初始化可用
     */
    public static boolean checkeDeviceHelper() {
        // True once RongCloudEvent.getInstance returns a non-null object.
        return RongCloudEvent.getInstance() != null;
    }

    public void HideSoftKeyboard() {
        hideInput();
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Null when the device offers no vibrator service, in which case nothing happens.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public void playTone(int toneType, int durationMs) {
        synchronized (mToneLock) {
            if (mToneGenerator == null) {
                try {
                    // The constructor can throw when audio resources are unavailable. The tone is
                    // then skipped and the field stays null, so the next call tries again.
                    mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, TONE_VOLUME);
                } catch (RuntimeException e) {
                    mToneGenerator = null;
                    return;
                }
            }
            mToneGenerator.startTone(toneType, durationMs);
        }
    }

    public void stopTone() {
        synchronized (mToneLock) {
            if (mToneGenerator != null) {
                // Does nothing if no tone has been played yet.
                mToneGenerator.stopTone();
            }
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (mToneLock) {
            if (mToneGenerator != null) {
                // Frees the generator's native resources before the activity is torn down.
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
        super.onDestroy();
    }
}
