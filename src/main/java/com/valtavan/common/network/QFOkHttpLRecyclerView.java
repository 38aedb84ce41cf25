/*
 * Pages data into an LRecyclerView. The adapter from getmAdapter is wrapped in an
 * LRecyclerViewAdapter, and the view is configured once in the constructor. setListView and
 * onRefresh restart at startPage. onLoadMore requests whatever page onLoadDataComplete left set.
 * Each result either replaces or extends the list, and isLastPage decides whether more pages
 * remain.
 */
package com.valtavan.common.network;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class QFOkHttpLRecyclerView<T> extends QFBaseOkHttpRecyclerView<LRecyclerView, T> implements OnLoadMoreListener, OnRefreshListener {

    protected LRecyclerViewAdapter mWrapAdapter;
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

    public QFOkHttpLRecyclerView(BaseActivity context, String url, int networkType, LRecyclerView mRecyclerView) {
        super(context, url, networkType, mRecyclerView);
        // initView runs inside the constructor, so a subclass's getLayoutManager and getmAdapter
        // are called before that subclass's own fields are initialised.
        initView();
    }

    public QFOkHttpLRecyclerView(BaseActivity context, String url, int networkType, LRecyclerView mRecyclerView, int startPage, int minPageSize) {
        super(context, url, networkType, mRecyclerView);
        this.startPage = startPage;
        this.minPageSize = minPageSize;
        // startPage and minPageSize are assigned before initView, though initView does not read
        // either of them.
        initView();

    }

    private void initView() {
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mRecyclerView.setRefreshBGResId(R.drawable.pull_to_refresh_bg);
        mRecyclerView.setRefreshProgressStyle(-1);
        mRecyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.common_text_lightblack, R.color.common_bg);
        // Notifications go through mWrapAdapter, which wraps the list adapter.
        mWrapAdapter = new LRecyclerViewAdapter(getmAdapter());
        mRecyclerView.setAdapter(mWrapAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getDivider());
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return minPageSize;
    }

    @Override
    public void onRefresh() {
        refresh = true;
        page = startPage;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page is not changed here, since onLoadDataComplete advanced it after the last full page.
        refresh = false;
        loadData();
    }


    @Override
    public void setListView() {
        super.setListView();
        refresh = true;
        page = startPage;
        loadData();
    }

    public RecyclerView.ItemDecoration getDivider() {
        DividerItemDecoration dividerItem = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable verticalDivider = ContextCompat.getDrawable(context, R.drawable.qf_divider);
        dividerItem.setDrawable(verticalDivider);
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

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    protected void onLoadDataComplete(List<T> newItems) {
        // The wrapper is notified only when a refresh cleared the list. An empty batch marks the
        // view as having no more data either way.
        if (newItems == null || newItems.size() == 0) {
            if (refresh) {
                getmAdapter().reset();
                mWrapAdapter.notifyDataSetChanged();
            }
            mRecyclerView.refreshComplete(minPageSize);
            mRecyclerView.setNoMore(true);
        } else {
            if (refresh)
                getmAdapter().reset();
            getmAdapter().addAll(newItems);
            mRecyclerView.refreshComplete(minPageSize);
            mWrapAdapter.notifyDataSetChanged();
            // Example: with minPageSize 15, a batch of 15 moves page from 1 to 2, while a batch of
            // 14 calls setNoMore and leaves page unchanged.
            if (isLastPage(newItems))
                mRecyclerView.setNoMore(true);
            else
                page++;
        }
        // The base class receives every item loaded so far.
        super.onLoadDataComplete(getmAdapter().getmObjects());
    }

    /**
     * Override this to end paging by a rule other than batch size. The default treats any batch
     * smaller than minPageSize as the end.
     */
    protected boolean isLastPage(List<T> newItems) {
        /** 加载完毕*/
        return newItems.size() < minPageSize;
    }

}
