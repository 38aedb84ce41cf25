/*
 * Drives paged loading into an IRecyclerView with pull-to-refresh and load-more. setListView wires
 * the header, the footer, the adapter and both listeners, then loads the first page. onRefresh and
 * onLoadMore set the refresh flag and page before calling loadData. onLoadDataComplete either
 * replaces or appends the items and decides from the batch size whether more pages remain. The
 * header, the footer and the page counter are shared state across these calls.
 */
package com.valtavan.common.network;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.IRecyclerViewListAdapter;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.widget.ClassicRefreshHeaderView;
import com.valtavan.common.widget.IRecyclerView.IRecyclerView;
import com.valtavan.common.widget.IRecyclerView.OnLoadMoreListener;
import com.valtavan.common.widget.IRecyclerView.OnRefreshListener;
import com.valtavan.common.widget.XListViewFooter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class QFOkHttpIRecyclerView<T> extends QFBaseOkHttpIRecyclerView<IRecyclerView, T> implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Created only in setListView, and only when isCanPullLoad is true. Every use is guarded by
     * the same check for that reason.
     */
    XListViewFooter loadMoreFooterView;
    ClassicRefreshHeaderView refreshHeaderView;
    /**
     * Description 起始页，默认第一页
     **/
    protected int startPage = 1;
    /**
     * Description 当前页，默认第一页
     **/
    protected int page = 1;
    /**
     * Description 每页条数最小值，默认是15个
     **/
    protected int minPageSize = 15;
    /**
     * Description 刷新标志，为true，重新获取数据，false加载下页
     **/
    protected boolean refresh = true;

    public QFOkHttpIRecyclerView(BaseActivity context, String url, int networkType, IRecyclerView iRecyclerView) {
        super(context, url, networkType, iRecyclerView);

    }

    public QFOkHttpIRecyclerView(BaseActivity context, String url, int networkType, IRecyclerView iRecyclerView, int startPage, int minPageSize) {
        super(context, url, networkType, iRecyclerView);
        this.startPage = startPage;
        this.minPageSize = minPageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return minPageSize;
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on here because an empty or short page turns it off in
        // onLoadDataComplete.
        if (isCanPullLoad()) {
            iRecyclerView.setLoadMoreEnabled(isCanPullLoad());
            loadMoreFooterView.setState(0);
        }
        this.refresh = true;
        // Going back to startPage makes the next result replace the list instead of extending it.
        this.page = startPage;
        loadData();
    }

    @Override
    public void onLoadMore(View view) {
        if (isCanPullLoad())
            loadMoreFooterView.setState(2);
        // page is left unchanged because onLoadDataComplete already advanced it after the last
        // full page.
        refresh = false;
        loadData();
    }

    protected void onLoad() {
        iRecyclerView.setRefreshing(false);
    }

    @Override
    public void setListView() {
        super.setListView();
        refresh = true;
        page = startPage;

        // The layout manager, header, footer, adapter and listeners are all set before the first
        // loadData, so its result has somewhere to go.
        iRecyclerView.setLayoutManager(getLayoutManager());
        iRecyclerView.setRefreshEnabled(isCanRefresh());
        iRecyclerView.setLoadMoreEnabled(isCanPullLoad());

        refreshHeaderView = new ClassicRefreshHeaderView(context);
        // The refresh header is 80 dp tall, converted to pixels for the current screen density.
        refreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 80)));
        iRecyclerView.setRefreshHeaderView(refreshHeaderView);
        if (isCanPullLoad()) {
            loadMoreFooterView = new XListViewFooter(context);
            iRecyclerView.setLoadMoreFooterView(loadMoreFooterView);
            loadMoreFooterView.setState(0);
        }
        iRecyclerView.setIAdapter(mAdapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        loadData();

    }

    /**
     * 给子类实现的
     */
    @Override
    public Type genParseType() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public IRecyclerViewListAdapter<T> genListViewAdapter() {
        return null;
    }

    protected boolean isCanPullLoad() {
        return true;
    }

    protected boolean isCanRefresh() {
        return true;
    }

    protected boolean isShowNoMoreData() {
        return true;
    }

    @Override
    protected void onLoadDataComplete(List<T> newItems) {
        // An empty batch on refresh clears the list. On either path load-more is disabled, so no
        // further page is requested.
        if (newItems == null || newItems.size() == 0) {
            if (refresh)
                mAdapter.reset();
            iRecyclerView.setRefreshing(false);
            if (isCanPullLoad()) {
                loadMoreFooterView.hide();
                iRecyclerView.setLoadMoreEnabled(false);
            }
            if (isShowOtherItem())
                showOtherItem();
        } else {
            if (refresh) {
                iRecyclerView.setRefreshing(false);
                mAdapter.reset();
            }
            mAdapter.addAll(newItems);
            MyLogger.getLogger().d("当前页数 :: " + page);
            // A batch shorter than minPageSize counts as the last page. Example: with minPageSize
            // 15, a batch of 15 moves page from 1 to 2 and shows the footer, while a batch of 9
            // hides it and disables load-more.
            if (newItems.size() < minPageSize) {
                /** 加载完毕*/
                if (isCanPullLoad()) {
                    loadMoreFooterView.hide();
                    iRecyclerView.setLoadMoreEnabled(false);
                }
                if (isShowOtherItem())
                    showOtherItem();
            } else {
                page++;
                if (isCanPullLoad())
                    loadMoreFooterView.show();
            }
        }
        // Refreshing stops here on every path, including a non-refresh load-more.
        onLoad();
        // The base class receives the adapter's whole accumulated list, not just the new batch.
        super.onLoadDataComplete(mAdapter.getmObjects());
    }

    public boolean isShowOtherItem() {
        return false;
    }

    public void showOtherItem() {

    }

    public void hideOtherItem() {

    }
}
