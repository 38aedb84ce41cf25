/*
 * Colors an Activity's status bar from a color resource, but only after
 * setStatusBarTintEnabled(true) and on API 21 or newer; otherwise setStatusBarTintResource does
 * nothing. The enabled flag belongs to each instance.
 */
package com.valtavan.common.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {
    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /**
     * 启用着色后把状态栏设为颜色资源 res 的颜色（5.0 及以上）
     */
    public void setStatusBarTintResource(int res) {
        if (!mStatusBarTintEnabled || Build.VERSION.SDK_INT < 21) return;
        Window window = mActivity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the color is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flags change before the color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mActivity, res));
    }
}
