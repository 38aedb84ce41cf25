/*
 * Builds a centered row with a hidden spinner and hint text inside a content layout. XListView
 * changes the text through setState and stretches the footer through the content's bottom margin,
 * which it reads back with getBottomMargin. hide and show collapse or restore the content's height
 * rather than removing the footer row.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的"查看更多"：普通、松开载入、加载中三种状态，底部留白随上拉变化。
 */
public class XListViewFooter extends LinearLayout {
    /**
     * Same values as XListView's private header states but independent of them; setState treats
     * any unknown value as STATE_NORMAL.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private final LinearLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10dp in pixels, used as padding on every side of the content and halved as the gap
        // before the hint.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mHintView = new TextView(context);
        mHintView.setText("查看更多");
        mHintView.setPadding(pad / 2, 0, 0, 0);
        mContentView.addView(mProgressBar);
        mContentView.addView(mHintView);
        // Adding the content with LinearLayout params is what lets the margin and height methods
        // cast and change them.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        // Each call starts from visible text and a hidden spinner, so nothing from the earlier
        // state carries over.
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mHintView.setText("查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored rather than clamped, which leaves the previous margin.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // The bottom margin adds empty space below the content, so the footer grows as the user
        // pulls up.
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /** 隐藏底部（不占高度） */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height zero together with GONE removes the content's space, while the footer row itself
        // stays in the list.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Restores the natural height that hide replaced with zero.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
