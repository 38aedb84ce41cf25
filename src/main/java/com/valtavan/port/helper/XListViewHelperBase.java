/*
 * Wires an XListView to the helper's loader. Attaching the view enables pull-to-refresh and
 * pull-to-load, registers this object as the listener and starts the first load. Both gestures
 * post geneItems to the handler, with pullRefresh set to tell them apart. Each finished load
 * updates the adapter and stops the indicators.
 */
package com.valtavan.port.helper;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.valtavan.common.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 界面助手基类，
 * 可以配合实现{@link XListViewHelper}等使用，用于分页的加载
 */
public abstract class XListViewHelperBase<ListViewItemDataType, AdapterType extends BaseAdapter>
        extends ListViewHelperBase<ListViewItemDataType, XListView, AdapterType> implements
        XListView.IXListViewListener
{
    public XListViewHelperBase(Context context)
    {
        super(context);
    }

    public XListViewHelperBase(Context context, RequestQueue mQueue)
    {
        super(context);
        this.mQueue = mQueue;
    }

    /**
     * Formats the time shown as the last refresh.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void finishLoadDataInUiThread(List<ListViewItemDataType> newItems)
    {
        // Super runs first so the item list is updated before the adapter is notified.
        super.finishLoadDataInUiThread(newItems);

        mAdapter.notifyDataSetChanged();

        onLoad();
    }

    @Override
    public void onRefresh()
    {
        ((XListView) listView).setPullLoadEnable(isCanPullLoad());
        ((XListView) listView).setPullRefreshEnable(isCanRefresh());

        // Posting defers the load until the listener callback has returned; pullRefresh true marks
        // this load as a refresh.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                pullRefresh = true;
                geneItems();
            }
        });
    }

    /**
     * Stops both indicators, since either gesture may have started the load, and stamps the
     * current time.
     */
    protected void onLoad()
    {
        ((XListView) listView).stopRefresh();
        ((XListView) listView).stopLoadMore();
        ((XListView) listView).setRefreshTime(df.format(new Date()));
    }

    @Override
    public void onLoadMore()
    {
        mHandler.post(new Runnable()
        {

            @Override
            public void run()
            {
                // run on ui thread
                pullRefresh = false;
                geneItems();
            }
        });
    }

    @Override
    public void setListView(XListView listView)
    {
        super.setListView(listView);
        listView.setPullLoadEnable(isCanPullLoad());
        listView.setPullRefreshEnable(isCanRefresh());
        // Registering this helper routes the list's refresh and load-more gestures to onRefresh
        // and onLoadMore.
        listView.setXListViewListener(this);
        // Loads the first page as soon as the view is attached.
        geneItems();
    }

    /**
     * 判断是否要提供加载更多的下拉功能
     */
    public boolean isCanPullLoad()
    {
        // Subclasses override these to disable either gesture; both are applied again on every
        // refresh.
        return true;
    }

    public boolean isCanRefresh()
    {
        return true;
    }

}
