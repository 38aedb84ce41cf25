// Stand-in for the iFlytek speech SDK class RecognizerResult: one chunk of dictation result (JSON text).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
