/*
 * Adapts XListView to refresh and load-more callbacks and switches the load-more footer on or off
 * from paging state.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valtavan.common.widget.XListView;
import com.valtavan.erp.model.PageBean;

/**
 * 下拉刷新、上拉加载更多的列表；有下一页时才显示加载更多的底部。
 */
public class DragListView extends XListView {

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshLoadingMoreListener listener) {
        setXListViewListener(listener);
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    /**
     * @param isNoMore true 时没有更多数据，隐藏加载更多
     */
    public void onLoadMoreComplete(boolean isNoMore) {
        stopLoadMore();
        // This only disables loading; setFootViewVisible is what turns it back on.
        if (isNoMore) setPullLoadEnable(false);
    }

    /** 根据分页信息决定是否显示加载更多；null 时不显示 */
    public void setFootViewVisible(PageBean pageBean) {
        // Page 2 of 5 enables the footer; 5 of 5, 0 of 0 or a null page disables it.
        setPullLoadEnable(pageBean != null && pageBean.hasMore());
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface OnRefreshLoadingMoreListener extends IXListViewListener {
    }
}
