/*
 * Paged pull-to-refresh list wrapped in the progress overlays. The constructor adds a KListView
 * under the overlays and starts on the loading view. mCurrentPage counts the pages received:
 * pageInit and pull-to-refresh reset it to 0, and each flipPage adds one while uncovering the
 * list. Callers read getCurrentPage to know which page to request next.
 */
package com.garvalix.customview.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.garvalix.customview.pulltorefresh.listview.KListView;

/**
 * 带加载中 / 空数据页的分页下拉列表；页码从 0 开始，每收到一页 flipPage 加一。
 */
public class KProgressListView extends KProgressLayout {
    private final KListView mListView;
    private int mCurrentPage = 0;

    public KProgressListView(Context context) {
        this(context, null);
    }

    public KProgressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new KListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list starts covered by the loading overlay until flipPage, stopPull or startRefresh
        // removes it.
        showLoadingView();
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setPullLoadEnable(boolean enable) {
        mListView.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mListView.setPullRefreshEnable(enable);
    }

    public void setKListViewListener(final KListView.IKListViewListener listener) {
        // Passing null clears the list listener. Otherwise the wrapper resets the page counter
        // before delegating.
        mListView.setKListViewListener(listener == null ? null : new KListView.IKListViewListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新从第一页重新请求
                mCurrentPage = 0;
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** 一页数据已到：页码加一并显示列表 */
    public void flipPage() {
        // Example: after pageInit the counter is 0, so the first flipPage makes it 1 and the
        // second makes it 2.
        mCurrentPage++;
        cancelAll();
    }

    /** 重新开始分页：页码归零并显示加载中 */
    public void pageInit() {
        mCurrentPage = 0;
        mListView.stopPull();
        showLoadingView();
    }

    public boolean isRefreshing() {
        return mListView.isRefreshing();
    }

    public void stopPull() {
        mListView.stopPull();
        // Only the loading overlay is removed; a visible empty view stays visible.
        if (isLoadingViewShown()) cancelAll();
    }

    public void startRefresh() {
        // Overlays are removed first so the list's own refresh indicator can be seen.
        cancelAll();
        mListView.startRefresh();
    }
}
