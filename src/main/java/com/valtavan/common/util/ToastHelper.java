/*
 * Shows toasts with the app's toast_bg background, white text and dp-based padding; the public
 * methods differ only in long or short duration and in taking text or a string resource id, and
 * all go through showTast.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrorex.redpoint.R;

/**
 * toast工具类
 *
 */

public class ToastHelper {

    /**
     * Converts 16dp horizontal and 4dp vertical insets to pixels for the screen's density.
     */
    private static void setPadding(Context context, View toastView) {
        toastView.setPadding(DisplayUtil.dip2px(context, 16), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 16), DisplayUtil.dip2px(context, 4));
    }

    private static void showTast(Context context, String msg, int lg) {
        Toast mToast = Toast.makeText(context.getApplicationContext(), msg, lg);
        // Padding is applied after this, since setting a background resource can replace the
        // view's padding with the drawable's own.
        mToast.getView().setBackgroundResource(R.drawable.toast_bg);
        setPadding(context, mToast.getView());
        // Finds the message TextView in the default layout that makeText built, so its text can be
        // recolored.
        TextView msgView = (TextView) mToast.getView().findViewById(android.R.id.message);
        msgView.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        mToast.show();
    }

    public static void ToastLg(String msg, Context context) {
        showTast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * The id is resolved through the passed context's resources before showing.
     */
    public static void ToastLg(int msg, Context context) {
        showTast(context, context.getResources()
                .getString(msg), Toast.LENGTH_LONG);
    }

    public static void ToastSht(String msg, Context context) {
        showTast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void ToastSht(int msg, Context context) {
        showTast(context, context.getResources().
                getString(msg), Toast.LENGTH_SHORT);
    }

}
