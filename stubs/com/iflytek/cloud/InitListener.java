// Stand-in for the iFlytek speech SDK interface InitListener: told once whether the recognizer could start its engine.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
