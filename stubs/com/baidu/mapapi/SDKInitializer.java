// Stand-in for the Baidu map SDK class SDKInitializer: there is no native map engine to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
        // The stand-in map draws nothing, so there is no engine to load.
    }
}
