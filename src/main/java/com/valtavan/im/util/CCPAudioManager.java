/*
 * Switches voice playback between earpiece and loudspeaker through the system AudioManager, then
 * restores the earlier settings. The first switch records the mode and speaker state. Later
 * switches leave that record alone, and resetSpeakerState puts it back and clears it, so each
 * series of switches needs one matching reset.
 */
package com.valtavan.im.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 语音播放的听筒/扬声器切换，播放结束后恢复原来的状态
 */
public class CCPAudioManager {
    private static CCPAudioManager instance;
    private boolean saved;
    private int savedMode;
    private boolean savedSpeakerOn;

    public static synchronized CCPAudioManager getInstance() {
        if (instance == null) {
            instance = new CCPAudioManager();
        }
        return instance;
    }

    public void switchSpeakerEarpiece(Context context, boolean earpiece) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the first switch after a reset captures state, so toggling several times still
        // restores the settings from before playback.
        if (!saved) {
            savedMode = audioManager.getMode();
            savedSpeakerOn = audioManager.isSpeakerphoneOn();
            saved = true;
        }
        audioManager.setMode(earpiece ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!earpiece);
    }

    public void resetSpeakerState(Context context) {
        if (!saved) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(savedMode);
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        saved = false;
    }
}
