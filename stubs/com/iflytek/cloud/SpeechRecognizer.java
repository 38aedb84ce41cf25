// Stand-in for the iFlytek speech SDK class SpeechRecognizer: there is no speech engine here, so init and every session report failure on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters are only stored. stopListening, cancel and destroy just drop posted callbacks, so
 * calling one right after startListening means onError never arrives.
 */
public class SpeechRecognizer {
    /** Code of init and sessions: no speech engine is available. */
    private static final int ENGINE_UNAVAILABLE = 21001;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ENGINE_UNAVAILABLE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError("语音识别服务不可用"));
            }
        });
        return ENGINE_UNAVAILABLE;
    }

    public void stopListening() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void cancel() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
