/*
 * Wraps a SmartRefreshLayout around a RecyclerView to load a paged list. The constructor installs
 * the header, footer, adapter, layout manager and divider, and registers this object for pull-down
 * and pull-up events. setListView and onRefresh reset page to startPage and reload, while
 * onLoadmore reloads without touching page. Every result comes back through onLoadDataComplete,
 * which replaces or appends adapter items according to refresh, advances page only after a full
 * page, and turns load-more off once a short or empty page arrives.
 */
package com.valtavan.common.network;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.RecyclerViewBaseAdapter;
import com.valtavan.common.widget.QfSmartRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 *
 * 该类是对SmartRefreshLayout的列表有数据显示和没有数据的状态的封装
 *
 */
public abstract class QFOkHttpSmartRefreshLayout<T> extends QFBaseOkHttpRecyclerView<RecyclerView,T> implements OnRefreshListener, OnLoadmoreListener {

    /**
     * startPage is where every refresh restarts. page is the next page to request and is
     * incremented only after a full page arrives.
     */
    protected int startPage = 1;
    protected int page = 1;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerViewBaseAdapter mWrapAdapter;
    /**
     * A page with fewer items than minPageSize counts as the last page.
     */
    protected int minPageSize = 15;
    /**
     * True while the pending load replaces the list, false while it appends to it.
     */
    protected boolean refresh = true;
    BaseActivity mContext;

    public QFOkHttpSmartRefreshLayout(BaseActivity context, String url, int networkType, SmartRefreshLayout mSmartRefreshLayout, RecyclerView mRecyclerView) {
        super(context, url, networkType, mRecyclerView);
        this.mContext = context;
        // Must be assigned before initView, which installs the header, footer and listeners on
        // this layout.
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        initView();
    }
    public QFOkHttpSmartRefreshLayout(BaseActivity context, String url, int networkType, SmartRefreshLayout mSmartRefreshLayout, RecyclerView mRecyclerView, int startPage, int minPageSize) {
        super(context, url, networkType, mRecyclerView);
        this.mContext = context;
        this.mSmartRefreshLayout = mSmartRefreshLayout;
        this.startPage = startPage;
        this.minPageSize = minPageSize;
        initView();
    }
    private void initView(){
        QfSmartRefreshHeader header = new QfSmartRefreshHeader(mContext);
        header.setEnableLastTime(false);
        header.setArrowResource(R.drawable.xlistview_arrow);
        header.setFinishDuration(100);
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setHeaderHeight(120.0F);

        RefreshFooter mRefreshFooter = new RefreshFooterWrapper(View.inflate(mContext, R.layout.xlistview_footer, null));
        mSmartRefreshLayout.setRefreshFooter(mRefreshFooter);

        // mWrapAdapter keeps the adapter that getmAdapter returned here. It is the one set on the
        // RecyclerView and notified after each load.
        mWrapAdapter = getmAdapter();
        mRecyclerView.setAdapter(mWrapAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getDivider());
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }
    public int getPage() {
        return page;
    }
    public int getPageSize(){
        return minPageSize;
    }
    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh = true;
        // Load-more is re-enabled here because a short or empty page turns it off in
        // onLoadDataComplete.
        page = startPage;
        mSmartRefreshLayout.setEnableLoadmore(true);
        loadData();
    }

    /**
     * 上拉加载
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is not changed here because it was already advanced when the previous full page
        // arrived.
        refresh = false;
        loadData();
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();
    @Override
    public void setListView() {
        super.setListView();

        // Starts the first load from startPage. Until this or onRefresh runs, page holds its field
        // default of 1, even if the constructor set another startPage.
        refresh = true;
        page = startPage;
        loadData();
    }
    public RecyclerView.ItemDecoration getDivider(){
        DividerItemDecoration dividerItem= new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.qf_divider);
        dividerItem.setDrawable(drawable);
        return dividerItem;
    }
    @Override
    public Type genParseType() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    protected void onLoadDataComplete(List<T> newItems) {
        // An empty or null page always disables load-more, so a refresh that returns nothing
        // leaves the list cleared and the footer inactive until the next refresh re-enables it
        // in onRefresh.
        if (newItems == null || newItems.size() == 0) {
            if (refresh) {
                mSmartRefreshLayout.finishRefresh();
                getmAdapter().reset();
                mWrapAdapter.notifyDataSetChanged();
            }
            //没有数据时禁掉上拉加载更多
            mSmartRefreshLayout.finishLoadmore(0);
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            if (refresh) {
                mSmartRefreshLayout.finishRefresh();
                getmAdapter().reset();
            }
            getmAdapter().addAll(newItems);

            // finishLoadmore(0) closes the footer with no delay, and it runs on both the refresh
            // and load-more paths.
            mSmartRefreshLayout.finishLoadmore(0);
            mWrapAdapter.notifyDataSetChanged();
            // Example with minPageSize 15: a refresh returning 15 items resets the list, shows 15
            // and moves page from 1 to 2. A load-more then returning 7 appends them to reach 22,
            // disables load-more and leaves page at 2.
            if (isLastPage(newItems)) {
                mSmartRefreshLayout.setEnableLoadmore(false);
            } else {
                page++;
            }
        }
        // The parent receives the whole accumulated list, not just this page.
        super.onLoadDataComplete(getmAdapter().getmObjects());
    }

    /**
     * 判断是否到了最后一页
     *
     * @param newItems
     * @return
     */
    protected boolean isLastPage(List<T> newItems) {
        // Exactly minPageSize items is not treated as last. So when the total is a multiple of the
        // page size, one more request is made, and its empty result disables load-more.
        return newItems.size() < minPageSize;
    }

}
