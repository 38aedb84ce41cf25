/*
 * Inflates a layout once and shows it in a dialog pinned to the bottom of the screen at full
 * width. The dialog is built on the first showBottomView and reused afterwards, so getView can
 * wire up the inflated views before or after showing.
 */
package com.valtavan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的对话框，内容为给定布局，宽度铺满。
 */
public class BottomView {
    private final Context context;
    private final int theme;
    private final View convertView;
    /**
     * Null until the first showBottomView call, which is why dismissBottomView checks it.
     */
    private Dialog bv;

    public BottomView(Context context, int theme, int resource) {
        this.context = context;
        this.theme = theme;
        this.convertView = LayoutInflater.from(context).inflate(resource, null);
    }

    public View getView() {
        return convertView;
    }

    /**
     * @param canceledOnTouchOutside 点对话框外是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        if (bv == null) {
            // A theme of 0 selects the platform's default dialog theme.
            bv = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
            // Must come before setContentView, because Android rejects window features requested
            // after content has been added.
            bv.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bv.setContentView(convertView);
            Window wm = bv.getWindow();
            if (wm != null) {
                WindowManager.LayoutParams p = wm.getAttributes();
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                p.gravity = Gravity.BOTTOM;
                wm.setAttributes(p);
            }
        }
        // Applied on every call, so each show can choose its own outside-touch behaviour.
        bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
        bv.show();
    }

    public void dismissBottomView() {
        if (bv != null && bv.isShowing()) bv.dismiss();
    }
}
