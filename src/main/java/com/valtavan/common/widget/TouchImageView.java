/*
 * Adds nothing to the parent photo view; both constructors pass straight through, so zoom and drag
 * come from the parent.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valtavan.xinpantong.ui.view.photoview.PhotoView;

/**
 * 可双指缩放、双击放大、放大后拖动的图片（与新盘通的 PhotoView 相同）。
 */
public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
