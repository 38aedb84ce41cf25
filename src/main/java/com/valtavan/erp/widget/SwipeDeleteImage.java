/*
 * A frame holding an image (first child) and a caption (second child). ViewDragHelper lets the
 * image be dragged left by up to its own width, and the caption moves with it. On release, the
 * image slides fully out to the left if it was dragged past a third of its width, and back to the
 * start otherwise. The IImageChangeListener hears open or close with the stored url and roomType.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtavan.xinpantong.constant.ImageLoaderConstant;

public class SwipeDeleteImage extends FrameLayout {
    private ViewDragHelper viewDragHelper;
    /**
     * These are cached in onSizeChanged and then used by onLayout, the drag clamping and open.
     */
    private int contentWidth, contentHeight, typeWidth, typeHeight;
    private ImageView imageView;
    private TextView textView;
    /**
     * The last touch position, updated on every move so the direction test compares consecutive
     * events.
     */
    private float downX, downY;
    IImageChangeListener listener;
    String url;
    String roomType;

    public void setImageAndType(String url, String roomType, DisplayImageOptions imageOptions, ImageLoadingListener listener) {
        this.url = url;
        this.roomType = roomType;
        if (imageView != null) {
            ImageLoaderConstant.imageLoader.displayImage(url, imageView, imageOptions, listener);
        }
        if (textView != null) {
            textView.setText(roomType);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public String getUrl() {
        return url;
    }

    public void displayImage(String url, ImageLoadingListener listener) {
        if (imageView != null) {
            ImageLoaderConstant.imageLoader.displayImage(url, imageView, listener);
        }
    }

    public SwipeDeleteImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipeDeleteImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeDeleteImage(Context context) {
        super(context);
        init();
    }

    private void init() {
        viewDragHelper = ViewDragHelper.create(this, callback);
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the image is captured for dragging.
            return child == imageView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper treat horizontal moves over the image as drags.
            return contentWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the image's left edge between -contentWidth and 0: with a width of 300, a
            // proposed -350 becomes -300 and a proposed 20 becomes 0.
            if (child == imageView) {
                if (left > 0) {
                    left = 0;
                }
                if (left < -contentWidth) {
                    left = -contentWidth;
                }
            }
            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (changedView == imageView) {
                // The caption is not dragged itself, so it is shifted by the same dx and dy to
                // stay on its corner of the image.
                textView.layout(textView.getLeft() + dx,
                        textView.getTop() + dy,
                        textView.getRight() + dx,
                        textView.getBottom() + dy
                );
            }

        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // With contentWidth 300 the threshold is -100: releasing at left -120 opens, and
            // releasing at -80 closes. Velocity plays no part.
            if (imageView.getLeft() < -contentWidth / 3) {
                open();
            } else {
                close();
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are taken by position, so the layout must declare the ImageView first and the
        // TextView second.
        imageView = (ImageView) getChildAt(0);
        textView = (TextView) getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = imageView.getMeasuredWidth();
        contentHeight = imageView.getMeasuredHeight();
        typeWidth = textView.getMeasuredWidth();
        typeHeight = textView.getMeasuredHeight();
    }

    /**
     * Ignores the given bounds and places the image at the origin at its measured size, with the
     * caption in its bottom-right corner inset by the caption's margins. For example, a 300x200
     * image, a 60x30 caption and 10px margins put the caption at (230, 160, 290, 190).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        imageView.layout(0, 0, contentWidth, contentHeight);
        // The cast needs the caption's params to be FrameLayout.LayoutParams, which holds for a
        // child declared inside this frame.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        int margin_r = layoutParams.rightMargin;
        int margin_b = layoutParams.bottomMargin;
        textView.layout(contentWidth - typeWidth - margin_r, contentHeight - typeHeight - margin_b, contentWidth - margin_r, contentHeight - margin_b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = viewDragHelper.shouldInterceptTouchEvent(ev);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                float delatX = moveX - downX;
                float delatY = moveY - downY;

                // When a move is more horizontal than vertical, the parents are told not to
                // intercept, so a scrolling container does not take the swipe.
                if (Math.abs(delatX) > Math.abs(delatY)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view and its
        // helper.
        return true;
    }

    public void open() {

        // Slides the image to -contentWidth, fully out to the left. The listener is told
        // immediately, before the slide finishes.
        viewDragHelper.smoothSlideViewTo(imageView, -contentWidth, imageView.getTop());
        /**
         * 参数1:invalidate的View,一般为与动画相关的View
         * 原理:通过ViewCompat.postInvalidateOnAnimation(view)进行重绘,系统会自动调用View.computeScroll方法,
         * 在该方法中通过ViewDragHelper.continueSettling进行判断,如果为true,就通过重绘view,
         * 实现view的连续动画效果,所以该方法,只适用于与动画有关的view
         */
        ViewCompat.postInvalidateOnAnimation(this);
        if (listener != null) {
            listener.open(url, roomType);
        }
    }

    public void close() {
        // Slides the image back to left 0 and tells the listener right away.
        viewDragHelper.smoothSlideViewTo(imageView, 0, imageView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
        if (listener != null) {
            listener.close(url, roomType);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the slide; once continueSettling returns false, the animation has
        // stopped and no further redraw is posted.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setOnImageChangeListener(IImageChangeListener listener) {
        this.listener = listener;
    }

    public interface IImageChangeListener {
        void open(String url, String roomType);

        void close(String url, String roomType);
    }
}
