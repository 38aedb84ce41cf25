/*
 * Draws a microphone icon with a shade bitmap filled up from the bottom, by an amount set through
 * setScale. The view's size is always the icon's own size, and each setScale call triggers a
 * redraw. onDraw paints the icon into an offscreen layer, then paints only the band of the shade
 * given by the current scale over it.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenrorex.redpoint.R;

public class IflytekVoiceView extends View {

    private BitmapDrawable bitmapBG;
    private BitmapDrawable bitmapShade;
    private int mBitmapWidth;
    private int mBitmapHeight;
    /**
     * Fill level, 1.0 at creation; 1.0 shades the top 55% of the icon's height and everything
     * below it, and 0 shades only the bottom 45%.
     */
    private float scale;

    private Rect mRect;

    public IflytekVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IflytekVoiceView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        bitmapBG = (BitmapDrawable) context.getResources().getDrawable(R.drawable.microphone_icon);
        bitmapShade = (BitmapDrawable) context.getResources().getDrawable(R.drawable.microphone_shade);
        mBitmapWidth = bitmapBG.getIntrinsicWidth();
        mBitmapHeight = bitmapBG.getIntrinsicHeight();

        scale = 1.0f;
        mRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top edge of the shaded band, which moves from 0.55 of the height at scale 0 up to 0 at
        // scale 1. For example, height 100 and scale 0.5 give 55 - 27.5 = 27.5, cut to 27, so rows
        // 27 to 100 get shade.
        int h = (int) (mBitmapHeight * 0.55 - mBitmapHeight * 0.55 * scale);
        mRect.set(0, h, mBitmapWidth, mBitmapHeight);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // An offscreen layer the size of the bitmap lets SRC_ATOP blend against the icon's pixels
        // alone, not against whatever is already drawn behind this view.
        int saved = canvas.saveLayer(0f, 0f, mBitmapWidth, mBitmapHeight, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(bitmapBG.getBitmap(), 0, 0, paint);
        // With SRC_ATOP the shade shows only where the icon is opaque, so the fill keeps the
        // microphone's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmapShade.getBitmap(), mRect, mRect, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so layout params cannot stretch or shrink this view.
        setMeasuredDimension(mBitmapWidth, mBitmapHeight);
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.invalidate();
    }
}
