/*
 * Builds a short centered toast from a caller's layout, putting the text into the first TextView
 * found by a depth-first search of that layout. Each instance holds one Toast, and show can be
 * called on it repeatedly.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 用自定义布局显示的居中短提示；文字放进布局里的第一个 TextView
 */
public class ToastUtil {
    private final Toast mToast;

    public ToastUtil(Context context, int layoutId, String text) {
        // A null root means the LayoutParams of the layout's root element are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView tv = findTextView(view);
        // A layout with no TextView still shows its static content, and the text is dropped.
        if (tv != null) tv.setText(text);
        // The application context keeps the toast from holding on to the caller, such as an
        // Activity.
        mToast = new Toast(context.getApplicationContext());
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        mToast.show();
    }

    private static TextView findTextView(View view) {
        // Pre-order search: the view itself wins, then children in index order, each searched
        // fully before the next.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findTextView(group.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }
}
