// Stand-in for the UMeng share SDK class DeviceConfig: the application context, set once UMShareAPI or ShareAction is used.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
