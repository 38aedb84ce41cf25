/*
 * Builds a PopupWindow from an inflated layout through chained calls. setContentView and
 * setFocusAndOutsideEnable store settings, createPopup builds the window from them, and
 * showAtAnchorView places it around an anchor. createPopup has to run after setContentView and
 * before any show, because the window and its content are only set at that point.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装：链式设置内容布局后 createPopup，可按锚点的上下左右位置显示。
 */
public class EasyPopup {
    /** 垂直位置：居中、锚点上方、锚点下方、与顶对齐、与底对齐 */
    public static final int VERTICAL_CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** 水平位置：居中、锚点左边、锚点右边、与左对齐、与右对齐 */
    public static final int HORIZONTAL_CENTER = 0, LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private final Context mContext;
    private View mContentView;
    /**
     * When true, the popup takes focus and also responds to touches outside it.
     */
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow mPopupWindow;

    public EasyPopup(Context context) {
        this.mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup createPopup() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // Colour 0 is fully transparent, so only the content view is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Returns null before setContentView; the result is cast to whatever type the caller
        // assigns it to.
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    /**
     * The vertical and horizontal constants share the values 0 to 4, so arguments passed in the
     * wrong order still compile.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        // Measured without limits so the popup's natural size is known before it has ever been
        // shown.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mContentView.getMeasuredWidth(), h = mContentView.getMeasuredHeight();
        int x = 0, y = 0;
        // showAsDropDown offsets from the anchor's bottom-left corner, so each y value moves the
        // popup up from there. With a 100x40 anchor and a 60x30 popup, ABOVE gives -70, which puts
        // the popup's bottom at the anchor's top; VERTICAL_CENTER gives -35, ALIGN_TOP -40,
        // ALIGN_BOTTOM -30, and BELOW keeps 0.
        switch (vertGravity) {
            case ABOVE: y = -h - anchor.getHeight(); break;
            case ALIGN_TOP: y = -anchor.getHeight(); break;
            case VERTICAL_CENTER: y = -anchor.getHeight() / 2 - h / 2; break;
            case ALIGN_BOTTOM: y = -h; break;
            default: break;
        }
        // x likewise starts at the anchor's left edge; ALIGN_LEFT keeps 0, and in the same example
        // HORIZONTAL_CENTER gives 20, ALIGN_RIGHT 40, LEFT -60 and RIGHT 100.
        switch (horizGravity) {
            case LEFT: x = -w; break;
            case RIGHT: x = anchor.getWidth(); break;
            case ALIGN_RIGHT: x = anchor.getWidth() - w; break;
            case HORIZONTAL_CENTER: x = (anchor.getWidth() - w) / 2; break;
            default: break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }
}
