/*
 * Shows a delete icon as the right compound drawable only while the field has focus and holds
 * text, and clears the text when a touch is released over that icon. The icon is re-evaluated on
 * every text change, on every focus change, and when setDeleteDrawable sets a new icon. The
 * initial icon is whatever right drawable the field already had.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有焦点且有内容时在右侧显示删除图标，点击图标清空内容。
 */
public class ClearableEditText extends EditText {
    private Drawable mDeleteDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right-hand slot, so a right drawable set in XML becomes the delete icon.
        Drawable right = getCompoundDrawables()[2];
        if (right != null) mDeleteDrawable = right;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateDeleteIcon();
    }

    public void setDeleteDrawable(int resId) {
        mDeleteDrawable = getResources().getDrawable(resId);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Shown only when an icon exists, the field is focused and it holds at least one
        // character.
        boolean show = mDeleteDrawable != null && hasFocus() && length() > 0;
        // setCompoundDrawables uses the drawable's own bounds, so an icon with no bounds is given
        // its intrinsic size before it is first shown.
        if (show && mDeleteDrawable.getBounds().isEmpty()) {
            mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
        }
        // Keeps the left, top and bottom drawables as they are.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the drawable actually shown, so a tap clears the text only while the icon is
        // visible.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The hit area spans the icon's width just inside the right padding; e.g. width 300,
            // right padding 10 and a 40-pixel icon accept x from 250 to 290.
            if (x >= getWidth() - getPaddingRight() - right.getBounds().width() && x <= getWidth() - getPaddingRight()) {
                // Clearing fires onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
