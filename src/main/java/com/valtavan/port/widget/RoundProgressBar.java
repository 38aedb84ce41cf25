/*
 * Custom view that draws a fixed-width track circle and, over it, an arc sweeping progress / max
 * of 360 degrees. Both values can be set from any thread through synchronized setters that ask for
 * a redraw with postInvalidate, and onDraw recomputes the geometry from the current view size on
 * each pass.
 */
package com.valtavan.port.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从顶部顺时针画出 progress / max 的弧。
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stroke width in pixels: 5dp times the screen density, e.g. 10px at density 2.0.
     */
    private final float roundWidth;
    private final int roundColor = 0xFFE5E5E5;
    private final int roundProgressColor = 0xFFFCB836;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundWidth = 5 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side and is inset by half the stroke so the stroke stays
        // inside the view; e.g. a 100x80 view with a 10px stroke gives centre 40 and radius 35.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        float radius = centre - roundWidth / 2;
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setColor(roundProgressColor);
        // Nothing is drawn when max is 0, which avoids dividing by zero, or when progress is 0;
        // e.g. progress 25 of 100 sweeps 90 degrees clockwise from the top (-90).
        if (max > 0 && progress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }

    public synchronized void setMax(int max) {
        if (max < 0) throw new IllegalArgumentException("max not less than 0");
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped into 0..max using the max in effect at the time of the call.
        if (progress < 0) progress = 0;
        if (progress > max) progress = max;
        this.progress = progress;
        postInvalidate();
    }
}
