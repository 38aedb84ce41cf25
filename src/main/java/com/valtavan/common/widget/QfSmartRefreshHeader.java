/*
 * Builds its child views in code and reacts to SmartRefreshLayout callbacks. onStateChanged swaps
 * the title text, the arrow rotation and arrow or spinner visibility as the pull moves through
 * idle, pulling, release and refreshing. onFinish shows the outcome, stamps the update time on
 * success and returns the configured finish delay. The update line shows only after a successful
 * refresh and only while enabled, and the setters return the header for chaining.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SmartRefreshLayout 的刷新头部：箭头 / 进度、状态文字，可显示上次更新时间。
 */
public class QfSmartRefreshHeader extends LinearLayout implements RefreshHeader {
    private final ImageView mArrowView;
    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    /**
     * Whether the update line may show; it stays hidden until a first successful refresh sets
     * mLastTime.
     */
    private boolean mEnableLastTime = true;
    /**
     * Milliseconds returned from onFinish; stays 500 unless setFinishDuration changes it.
     */
    private int mFinishDuration = 500;
    /**
     * Time of the last successful refresh, null until one finishes; setEnableLastTime checks it
     * before showing the line.
     */
    private Date mLastTime;

    public QfSmartRefreshHeader(Context context) {
        this(context, null);
    }

    public QfSmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mArrowView = new ImageView(context);
        // The small spinner shares the row with the arrow and starts hidden; the two swap
        // visibility by state.
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        // 10dp converted to pixels for this display, e.g. 20px at density 2, separating the text
        // column from the arrow.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        texts.setPadding(pad, 0, 0, 0);
        mTitleText = new TextView(context);
        mTitleText.setText("下拉刷新");
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setVisibility(GONE);
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);
        addView(mArrowView);
        addView(mProgressView);
        addView(texts);
    }

    public QfSmartRefreshHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        // Enabling before any successful refresh still keeps the line hidden, since there is no
        // time to show yet.
        mLastUpdateText.setVisibility(enable && mLastTime != null ? VISIBLE : GONE);
        return this;
    }

    public QfSmartRefreshHeader setArrowResource(int resId) {
        mArrowView.setImageResource(resId);
        return this;
    }

    public QfSmartRefreshHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share the reset branch, so a pull that falls back restores
        // the unrotated arrow and hides the spinner.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("下拉刷新");
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                // Visibility stays as the pull branch left it; only the arrow flips to point the
                // other way.
                mArrowView.setRotation(180);
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                break;
            // Every other state leaves the current views untouched.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The arrow stays hidden here as well; the next None or PullDownToRefresh state brings it
        // back.
        mProgressView.setVisibility(GONE);
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            mLastTime = new Date();
            // Month and day are unpadded while hour and minute always have two digits.
            mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(mLastTime));
            mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        }
        // The refresh layout receives this value as how long the finished state lasts before the
        // header closes.
        return mFinishDuration;
    }
}
