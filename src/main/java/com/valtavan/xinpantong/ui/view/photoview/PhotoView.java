/*
 * Displays a drawable through an image matrix built in two parts. mBaseMatrix fits the drawable,
 * centered, inside the padded view, and mSuppMatrix holds the user's zoom and pan on top of that.
 * Pinch, double-tap and drag gestures change mSuppMatrix; checkAndApply then centers or clamps the
 * result so no gap shows, and apply sets base followed by supplement as the image matrix. Changing
 * the drawable or the view size resets both matrices. While zoomed, touch-down asks the parent not
 * to intercept; reaching a horizontal edge in a drag, or lifting the finger, hands the gesture
 * back.
 */
package com.valtavan.xinpantong.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放查看的图片：图片居中完整显示，双指缩放（1~3 倍）、双击放大/还原、放大后拖动；
 * 单击交给 setOnClickListener 设置的监听。放大且未拖到边缘时不让父 ViewPager 翻页。
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Base fits the drawable to the view, supplement is the user's change relative to that fit,
     * and draw is the two combined; draw is rebuilt in displayRect and apply.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Reused by getScale to read matrix values.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnClickListener mClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for setImageMatrix to take effect; it is set through super here and
        // forced by the override below.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale to 1..3 and posts the ratio needed to reach it. For
                // example, at 2.5 with factor 1.5 the product 3.75 clamps to 3, so a ratio of 1.2
                // is applied around the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Only a zoomed image, slightly above 1, blocks interception at touch-down. An
                // unzoomed image lets a parent pager turn pages as usual.
                disallowParent(getScale() > 1.01f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) mClickListener.onClick(PhotoView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 (with a 0.01 margin) it zooms to 2 at the tap point, otherwise it
                // returns to 1. For example, from 2.5 a double tap goes back to 1, not up.
                float target = scale < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : 1f;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // While pinching or not zoomed, drags are left unhandled here.
                if (mScaleDetector.isInProgress() || getScale() <= 1.01f) return false;
                mSuppMatrix.postTranslate(-dx, -dy);
                // displayRect returns the shared mRect, so its edges are copied before
                // checkAndApply overwrites it.
                RectF before = displayRect();
                float left = before.left, right = before.right;
                checkAndApply();
                // after is the same mRect, now holding the clamped position. A shift of either
                // horizontal edge by more than half a pixel means the clamp stopped the drag at
                // the image border.
                RectF after = displayRect();
                // 横向已拖到边缘，把手势交还给父控件（翻页）
                if (Math.abs(after.left - left) > 0.5f || Math.abs(after.right - right) > 0.5f) disallowParent(false);
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终按居中完整显示（FIT_CENTER）计算初始矩阵
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here rather than passed to View, so only confirmed single taps fire
        // it, not the taps of a double tap.
        mClickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image starts unzoomed and fitted.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling is used until the constructor has created the detectors.
        if (mScaleDetector == null) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Release or cancel always returns interception to the parent, so the next gesture starts
        // unblocked.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            disallowParent(false);
        }
        // Consuming every event keeps the detectors fed with the whole gesture.
        return true;
    }

    /** 当前相对初始显示的缩放倍数 */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Reads only the supplement's x scale, so 1 means the fitted size. All gesture paths scale
        // x and y equally.
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        // The ImageView constructor can reach setImageDrawable before field initializers run,
        // while this matrix is still null.
        if (mSuppMatrix == null) return;
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Without a sized drawable and a laid-out view the base stays identity, so the image is
        // drawn unscaled until a later reset.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            // CENTER keeps the aspect ratio. For example, a 2000x1000 image in a 1000x1000 area
            // scales by 0.5 to 1000x500 and is moved 250 down.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** 图片小于视图时居中，大于视图时不留空边 */
    private void checkAndApply() {
        RectF r = displayRect();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // On each axis an image no larger than the view is centered, and a larger one is pulled
        // back so neither edge leaves a gap. For example, width 2000 in a 1000 view with left at
        // 100 gets dx of -100.
        if (r.width() <= vw) dx = (vw - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < vw) dx = vw - r.right;
        if (r.height() <= vh) dy = (vh - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < vh) dy = vh - r.bottom;
        // The correction goes into the supplement so it lasts through later gestures.
        mSuppMatrix.postTranslate(dx, dy);
        apply();
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        // Rebuilt from both matrices so the rectangle reflects the latest supplement change.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        if (d == null) {
            mRect.setEmpty();
        } else {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
        }
        return mRect;
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        // The request passes up through every ancestor for the current gesture; when the view is
        // detached nothing happens.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }
}
