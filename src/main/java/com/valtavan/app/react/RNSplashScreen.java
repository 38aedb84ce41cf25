/*
 * Dismisses a splash dialog kept in shared static fields, on the UI thread of the given Activity
 * or, when that is null, of the stored one.
 */
package com.valtavan.app.react;

import android.app.Activity;
import android.app.Dialog;

/**
 * React 页面的启动遮罩
 */
public final class RNSplashScreen {
    public static Activity mActivity;
    public static Dialog mSplashDialog;

    private RNSplashScreen() {
    }

    /**
     * 关闭启动遮罩（在界面线程上执行）
     */
    public static void hide(Activity activity) {
        final Activity target = activity != null ? activity : mActivity;
        if (target == null) {
            return;
        }
        target.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing() && !target.isFinishing()) {
                    mSplashDialog.dismiss();
                }
                // The field is cleared even when nothing was dismissed, so later calls find no
                // dialog.
                mSplashDialog = null;
            }
        });
    }
}
