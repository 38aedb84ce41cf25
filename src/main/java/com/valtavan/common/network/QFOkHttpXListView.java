/*
 * Drives paged loading for an XListView. setListView registers this object as the list's listener,
 * applies the pull flags and loads from startPage, onRefresh does the same reset, and onLoadMore
 * reloads without touching page. onLoadDataComplete replaces or appends items by refresh, advances
 * page only after a full page, and turns pull-to-load off on a short or empty page, optionally
 * showing an extra item. It finally calls onLoad to stop both spinners and stamp the refresh time.
 */
package com.valtavan.common.network;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class QFOkHttpXListView<T> extends QFBaseOkHttpListView<XListView,T> implements XListView.IXListViewListener {

    /**
     * Formats the time shown as the last refresh, in the device's default time zone.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected int startPage = 1;
    protected int page = 1;

    protected int minPageSize = 15;
    protected boolean refresh = true;

    public QFOkHttpXListView(BaseActivity context, String url, int networkType, XListView listView) {
        super(context, url, networkType, listView);
    }

    public QFOkHttpXListView(BaseActivity context, String url, int networkType, XListView listView, int startPage, int minPageSize) {
        super(context, url, networkType, listView);
        this.startPage = startPage;
        this.minPageSize = minPageSize;
    }

    public int getPage() {
        return page;
    }
    public int getPageSize(){
        return minPageSize;
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        refresh = true;
        // The pull flags are applied again because a short or empty page switched pull-to-load
        // off.
        page = startPage;
        ((XListView)listView).setPullLoadEnable(isCanPullLoad());
        ((XListView)listView).setPullRefreshEnable(isCanRefresh());
        loadData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // page was already advanced when the previous full page arrived.
        refresh = false;
        loadData();
    }

    /**
     * 加载完毕
     */
    protected void onLoad() {
        ((XListView)listView).stopRefresh();
        ((XListView)listView).stopLoadMore();
        ((XListView)listView).setRefreshTime(df.format(new Date()));
    }

    @Override
    public void setListView() {
        super.setListView();

        // Resets to startPage, applies the pull flags and registers this object so pull gestures
        // reach onRefresh and onLoadMore, then makes the first load.
        refresh = true;
        page = startPage;
        ((XListView)listView).setPullLoadEnable(isCanPullLoad());
        ((XListView)listView).setPullRefreshEnable(isCanRefresh());
        ((XListView)listView).setXListViewListener(this);
        loadData();
    }

    /**
     * 是否可以上拉加载
     *
     * @return
     */
    protected boolean isCanPullLoad() {
        // Both flags default to true; a subclass overrides these methods to lock either gesture.
        // onRefresh and setListView apply them each time they run.
        return true;
    }

    /**
     * 是否可以下拉刷新
     *
     * @return
     */
    protected boolean isCanRefresh() {
        return true;
    }

    @Override
    protected void onLoadDataComplete(List<T> newItems) {
        if (newItems == null || newItems.size() == 0) {
            if (refresh) {
                mAdapter.reset();
            }
            ((XListView)listView).setPullLoadEnable(false);
            if (isShowOtherItem()) {
                showOtherItem();
            }
        } else {
            if (refresh) {
                mAdapter.reset();
            }
            mAdapter.addAll(newItems);
            MyLogger.getLogger().d("当前页数 :: "+ page);
            // Example with minPageSize 15: pages of 15, 15 and 4 items leave 34 rows, page at 3
            // and pull-to-load off.
            if (isLastPage(newItems)) {
                ((XListView)listView).setPullLoadEnable(false);
                if (isShowOtherItem()) {
                    showOtherItem();
                }
            } else {
                page++;
            }
        }
        // onLoad runs on every result, empty or not, so the refresh and load-more indicators
        // always stop.
        onLoad();
        super.onLoadDataComplete(mAdapter.getmObjects());
    }

    /**
     * 判断是否到了最后一页
     *
     * @param newItems
     * @return
     */
    protected boolean isLastPage(List<T> newItems) {
        return newItems.size() < minPageSize;
    }

    /**
     * 上拉不可用时，展示其他view
     */
    public boolean isShowOtherItem() {
        // Defaults to false, so showOtherItem is skipped unless a subclass overrides both methods.
        return false;
    }

    public void showOtherItem() {
    }

    public void hideOtherItem(){
    }
}
