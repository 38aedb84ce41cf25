/*
 * A horizontal row of arrow, small spinner and status text that follows IRecyclerView's
 * RefreshTrigger callbacks. onMove flips the arrow and the text at the release threshold,
 * onRefresh swaps the arrow for the spinner, and onReset returns to the pulling state.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtavan.common.widget.IRecyclerView.RefreshTrigger;
import com.zenrorex.redpoint.R;

/**
 * IRecyclerView 的经典刷新头部：箭头 + "下拉刷新 / 释放刷新 / 正在刷新"。
 */
public class ClassicRefreshHeaderView extends LinearLayout implements RefreshTrigger {
    private final ImageView ivArrow;
    private final ProgressBar progressBar;
    private final TextView tvRefresh;

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.xlistview_arrow);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        tvRefresh = new TextView(context);
        // 10dp gap between the icon and the text, converted with the screen density.
        tvRefresh.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(ivArrow);
        addView(progressBar);
        addView(tvRefresh);
        // Sets the initial arrow, spinner and text state before any callback arrives.
        onReset();
    }

    @Override
    public void onMove(boolean overRefreshHeight) {
        ivArrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        // The arrow turns upside down once the pull reaches the refresh height, showing that
        // releasing will refresh.
        ivArrow.setRotation(overRefreshHeight ? 180 : 0);
        tvRefresh.setText(overRefreshHeight ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefresh() {
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tvRefresh.setText("正在刷新...");
    }

    @Override
    public void onReset() {
        // Clears any rotation left from a pull that passed the threshold.
        ivArrow.setRotation(0);
        ivArrow.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tvRefresh.setText("下拉刷新");
    }
}
