/*
 * A ScrollView that stops intercepting a drag when the gesture starts inside a vertical band set
 * through setYLocation, which leaves that drag to the child views.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PosterScrollView extends ScrollView {

    /**
     * Bounds of the band, in this view's own Y coordinates and exclusive at both ends. At their
     * default of 0 the band is empty, so scrolling works everywhere.
     */
    private float pictureStartY, pictureEndY;

    float startY;

    public PosterScrollView(Context context) {
        super(context);
    }

    public PosterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setYLocation(float startY, float endY) {
        this.pictureStartY = startY;
        this.pictureEndY = endY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 上一次触摸位置在图片区域内时不拦截
                if (startY > pictureStartY && startY < pictureEndY) {
                    return false;
                }
                startY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
