/*
 * Makes a GridView lay out every row at full height instead of scrolling, by measuring with an
 * effectively unbounded height limit.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容撑开的 GridView（放在滚动布局或弹窗中时显示全部行）。
 */
public class MyAutoFitGridView extends GridView {
    public MyAutoFitGridView(Context context) {
        super(context);
    }

    public MyAutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoFitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 列数（测量后为实际列数） */
    public int getmNumColumns() {
        return getNumColumns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE would spill into the two mode bits of a MeasureSpec, so a shifted
        // value serves as the limit; in AT_MOST mode GridView sums its rows, so the height covers
        // every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
