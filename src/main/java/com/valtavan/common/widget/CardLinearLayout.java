/*
 * Builds a vertical, centred card in code: a 40dp icon inside a FrameLayout with an 8dp red circle
 * over its top-right corner, and a 13sp grey label below it. The dot starts hidden and is toggled
 * by showDot. The image and text are set through the setters or through getImage.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页功能卡片：图标、文字，图标右上角可显示红点。
 */
public class CardLinearLayout extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final View mDotView;

    public CardLinearLayout(Context context) {
        this(context, null);
    }

    public CardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(0, pad, 0, pad);
        // The FrameLayout wraps only the icon, so the dot's top-right gravity puts it on the
        // icon's corner, and it draws above the icon because it is added later.
        FrameLayout iconBox = new FrameLayout(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(mImageView, new FrameLayout.LayoutParams(dp(40), dp(40)));
        mDotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        mDotView.setBackground(dot);
        // Hidden until showDot(true) is called.
        mDotView.setVisibility(GONE);
        iconBox.addView(mDotView, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.RIGHT));
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setTextColor(0xFF474747);
        // Top padding on the label makes the gap between icon and text.
        mTextView.setPadding(0, dp(6), 0, 0);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels and truncates the result; at density 2.0, dp(40) gives 80 and dp(6)
     * gives 12.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public ImageView getImage() {
        return mImageView;
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void showDot(boolean show) {
        mDotView.setVisibility(show ? VISIBLE : GONE);
    }
}
