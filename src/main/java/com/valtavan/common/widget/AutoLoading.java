/*
 * Wraps a target view in a FrameLayout that takes the target's place in its parent and stacks two
 * full-size overlays above it: one holds a spinner and loading text, the other an icon, a message
 * and a retry button. showLoadingLayout and showExceptionLayout each show one overlay and hide the
 * other, and hideAll leaves only the target visible. setEmptyData only fills in the exception
 * overlay's contents and does not change which overlay is visible.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * 包住目标控件的加载框：可显示"加载中"、异常 / 空数据（图标、提示、重试按钮 exception_button），
 * hideAll 后只显示目标控件。
 */
public class AutoLoading extends FrameLayout {
    private final LinearLayout mLoadingLayout;
    private final LinearLayout mExceptionLayout;
    private final ImageView mIcon;
    private final TextView mMessage;
    private final Button mRetryButton;

    public AutoLoading(Context context, View target) {
        super(context);
        // The wrapper takes the target's index and layout params so the surrounding layout is
        // unchanged; when the target has no parent, the wrapper is left unattached and the caller
        // has to add it.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(this, index, lp);
        }
        // Added first, so the overlays added after it draw on top of it.
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLoadingLayout = overlay(context);
        mLoadingLayout.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingText.setPadding(pad, pad, pad, pad);
        mLoadingLayout.addView(loadingText);

        mExceptionLayout = overlay(context);
        mIcon = new ImageView(context);
        // These ids let callers reach the exception children with findViewById.
        mIcon.setId(R.id.exception_icon);
        mMessage = new TextView(context);
        mMessage.setId(R.id.exception_message);
        mMessage.setPadding(pad, pad, pad, pad);
        mRetryButton = new Button(context);
        mRetryButton.setId(R.id.exception_button);
        mRetryButton.setText("重新加载");
        mExceptionLayout.addView(mIcon);
        mExceptionLayout.addView(mMessage);
        mExceptionLayout.addView(mRetryButton);
        // Both overlays start hidden, leaving the target visible.
        hideAll();
    }

    private LinearLayout overlay(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Opaque white and clickable, so a visible overlay covers the target and keeps touches
        // from reaching it.
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setClickable(true);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** 重试按钮的点击监听 */
    public void setClickListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    public void setEmptyData(String reason, int imgResId, boolean showRetry) {
        mMessage.setText(reason);
        mIcon.setImageResource(imgResId);
        // GONE rather than INVISIBLE, so a hidden retry button takes no space under the message.
        mRetryButton.setVisibility(showRetry ? VISIBLE : GONE);
    }

    public void showLoadingLayout() {
        mExceptionLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }

    public void showExceptionLayout() {
        mLoadingLayout.setVisibility(GONE);
        mExceptionLayout.setVisibility(VISIBLE);
    }

    public void hideAll() {
        mLoadingLayout.setVisibility(GONE);
        mExceptionLayout.setVisibility(GONE);
    }
}
