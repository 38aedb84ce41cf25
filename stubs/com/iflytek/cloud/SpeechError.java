// Stand-in for the iFlytek speech SDK class SpeechError: why a dictation session failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
