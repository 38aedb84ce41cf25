/*
 * Plays one audio path at a time through a lazily created singleton. play first calls stop, so the
 * previous player is stopped and released and its callback gets onStop before a new MediaPlayer
 * takes its place. mediaPlayer and callback describe the current playback. release clears them
 * only when the released player is still the current one, so a late completion from an older
 * player cannot wipe out a newer one.
 */
package com.valtavan.im.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音消息播放，同一时间只播放一条
 */
public class PlayerManager {
    private static PlayerManager manager;
    private MediaPlayer mediaPlayer;
    private PlayCallback callback;

    public static synchronized PlayerManager getManager() {
        if (manager == null) {
            manager = new PlayerManager();
        }
        return manager;
    }

    public void play(String path, final PlayCallback playCallback) {
        // This fires onStop on the previous callback, not on playCallback, because callback is
        // only reassigned on the next line.
        stop();
        callback = playCallback;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing before onComplete lets the callback start another play without
                    // meeting this finished player.
                    release(player);
                    if (playCallback != null) {
                        playCallback.onComplete();
                    }
                }
            });
            // prepare is synchronous, so onPrepared fires on the calling thread just before start;
            // a bad path or format throws here and ends in the catch, which reports onStop.
            player.prepare();
            if (playCallback != null) {
                playCallback.onPrepared();
            }
            player.start();
        } catch (Exception e) {
            LogUtil.e("play voice error: " + e.getMessage(), e);
            release(player);
            if (playCallback != null) {
                playCallback.onStop();
            }
        }
    }

    public void stop() {
        MediaPlayer player = mediaPlayer;
        // Captured before release, because release nulls callback when this player is the current
        // one.
        PlayCallback stopped = callback;
        if (player == null) {
            return;
        }
        try {
            // isPlaying can throw IllegalStateException on a player in a bad state; it is ignored
            // so that release still runs.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        release(player);
        if (stopped != null) {
            stopped.onStop();
        }
    }

    private void release(MediaPlayer player) {
        player.release();
        // Releasing an older player leaves a newer current player and its callback untouched.
        if (mediaPlayer == player) {
            mediaPlayer = null;
            callback = null;
        }
    }

    public interface PlayCallback {
        void onPrepared();

        void onComplete();

        void onStop();
    }
}
