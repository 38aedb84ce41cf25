// Stand-in for the React Native SDK interface DefaultHardwareBackBtnHandler: the host's own back handling, run when JS does not consume a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
