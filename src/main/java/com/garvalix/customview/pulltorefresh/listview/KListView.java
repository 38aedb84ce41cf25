/*
 * ListView with pull-to-refresh and load-more, built on XListView. It renames its listener
 * registration, its refreshing check and a combined stop call.
 */
package com.garvalix.customview.pulltorefresh.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.valtavan.common.widget.XListView;

/**
 * 下拉刷新、上拉加载更多的 ListView，回调 IKListViewListener。
 */
public class KListView extends XListView {

    public KListView(Context context) {
        super(context);
    }

    public KListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKListViewListener(IKListViewListener listener) {
        setXListViewListener(listener);
    }

    public boolean isRefreshing() {
        return isPullRefreshing();
    }

    /** 结束下拉刷新和加载更多 */
    public void stopPull() {
        // Ends both the refresh state and the load-more state, whichever is active.
        stopRefresh();
        stopLoadMore();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
    }

    public interface IKListViewListener extends IXListViewListener {
    }
}
