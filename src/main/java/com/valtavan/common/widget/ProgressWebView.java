/*
 * Adds no behavior; both constructors only forward to the parent progress WebView, whose behavior
 * it inherits unchanged.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 顶部带加载进度条的 WebView（与新盘通的 ProgressWebView 相同）。
 */
public class ProgressWebView extends com.valtavan.xinpantong.ui.view.ProgressWebView {

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
