/*
 * RelativeLayout that can cover its content with a loading overlay or an empty-data overlay. Both
 * overlays are created lazily on first use, added as full-size children, and made clickable so
 * touches don't reach the content underneath. The show methods hide one overlay, make the other
 * visible and bring it to the front. cancelAll hides any overlay that already exists, uncovering
 * the content. Clicks on either overlay are forwarded to the optional KProgressClickListener.
 */
package com.garvalix.customview.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalix.customview.progress.core.KProgressClickListener;
import com.zenrorex.redpoint.R;

/**
 * 内容之上可盖一层"加载中"或"空数据"的布局；cancelAll 去掉覆盖层，显示内容。
 */
public class KProgressLayout extends RelativeLayout {
    private View mLoadingView;
    private View mEmptyView;
    /**
     * May be null; the overlay click handlers check it before forwarding.
     */
    protected KProgressClickListener mKProgressClickListener;

    public KProgressLayout(Context context) {
        super(context);
    }

    public KProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKProgressClickListener(KProgressClickListener listener) {
        mKProgressClickListener = listener;
    }

    private LayoutParams fullParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private View getLoadingView() {
        // Created once and added visible. Later calls only return the existing view.
        if (mLoadingView == null) {
            LinearLayout loading = new LinearLayout(getContext());
            loading.setGravity(Gravity.CENTER);
            // Making the overlay clickable stops taps from falling through to the content below.
            loading.setClickable(true);
            loading.addView(new ProgressBar(getContext()));
            loading.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mKProgressClickListener != null) mKProgressClickListener.onLoadingViewClick();
                }
            });
            mLoadingView = loading;
            addView(mLoadingView, fullParams());
        }
        return mLoadingView;
    }

    /** 空数据页：图标 exception_icon、文字 exception_message、按钮 exception_button */
    public View getEmptyView() {
        if (mEmptyView == null) {
            Context context = getContext();
            // 12dp converted to pixels and truncated to an int. For example, a density of 2.0
            // gives 24px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            LinearLayout empty = new LinearLayout(context);
            empty.setOrientation(LinearLayout.VERTICAL);
            empty.setGravity(Gravity.CENTER);
            empty.setClickable(true);
            ImageView icon = new ImageView(context);
            icon.setId(R.id.exception_icon);
            TextView message = new TextView(context);
            message.setId(R.id.exception_message);
            message.setText(R.string.nodata);
            message.setPadding(pad, pad, pad, pad);
            Button button = new Button(context);
            // Callers can find this button by R.id.exception_button; it starts hidden.
            button.setId(R.id.exception_button);
            button.setText("刷新");
            button.setVisibility(GONE);
            empty.addView(icon);
            empty.addView(message);
            empty.addView(button);
            empty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mKProgressClickListener != null) mKProgressClickListener.onEmptyViewClick();
                }
            });
            mEmptyView = empty;
            // Starts hidden, so when showLoadingView creates this view as a side effect, it
            // doesn't appear.
            mEmptyView.setVisibility(GONE);
            addView(mEmptyView, fullParams());
        }
        return mEmptyView;
    }

    public void showLoadingView() {
        // This call also creates the empty view if it doesn't exist yet.
        getEmptyView().setVisibility(GONE);
        getLoadingView().setVisibility(VISIBLE);
        // Brings the overlay in front of children added after it, such as content added later.
        mLoadingView.bringToFront();
    }

    public void showEmptyView() {
        getLoadingView().setVisibility(GONE);
        getEmptyView().setVisibility(VISIBLE);
        mEmptyView.bringToFront();
    }

    public void cancelAll() {
        // Only existing overlays are hidden; nothing is created here.
        if (mLoadingView != null) mLoadingView.setVisibility(GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(GONE);
    }

    /**
     * False when the loading view has never been created.
     */
    protected boolean isLoadingViewShown() {
        return mLoadingView != null && mLoadingView.getVisibility() == VISIBLE;
    }
}
