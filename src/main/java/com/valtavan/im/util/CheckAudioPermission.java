/*
 * Tests microphone access by actually opening an 8 kHz mono 16-bit AudioRecord, starting it and
 * reading one buffer. Any failure along the way returns false, and the recorder is stopped and
 * released whenever it was created.
 */
package com.valtavan.im.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 旧系统上无法查询录音权限，只能试着开始录音来判断
 */
public class CheckAudioPermission {
    private static final int SAMPLE_RATE = 8000;

    public static boolean isHasPermission(Context context) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for an unsupported format, so no recorder
        // is attempted then.
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // A recorder that has started still counts as denied unless read returns at least one
            // sample.
            return record.read(new short[bufferSize], 0, bufferSize) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop() throws IllegalStateException when recording never started; the
                    // exception is swallowed so release() still runs.
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
        }
    }
}
