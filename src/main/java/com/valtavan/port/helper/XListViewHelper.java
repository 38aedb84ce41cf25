/*
 * Adds page counting to the pull-to-refresh list helper. Each load result is appended to items,
 * and the page number advances while full pages keep arriving. A short page ends paging by
 * switching off pull-to-load. Refreshing or attaching a list view resets the page to the start
 * page before the base class reloads, so a non-empty next result replaces the list.
 */
package com.valtavan.port.helper;

import android.content.Context;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.widget.XListView;

import java.util.List;

/**
 * 界面助手基类，用于分页的加载
 */
public abstract class XListViewHelper<ListViewItemDataType> extends
        XListViewHelperBase<ListViewItemDataType, BaseAdapter> implements
        XListView.IXListViewListener
{
    public XListViewHelper(Context context)
    {
        super(context);
    }

    public XListViewHelper(Context context, RequestQueue mQueue)
    {
        super(context);
        this.mQueue = mQueue;
    }

    /**
     * Field initializers run after super and set page from the default startPage of 0, so page is
     * set again here from the chosen start page.
     */
    public XListViewHelper(Context context, RequestQueue mQueue, int startPage)
    {
        super(context, mQueue);
        this.startPage = startPage;
        page = this.startPage;
    }

    public XListViewHelper(Context context, RequestQueue mQueue, int startPage, int minPageSize)
    {
        super(context, mQueue);
        this.startPage = startPage;
        this.minPageSize = minPageSize;
        page = this.startPage;
    }

    // 默认页码从0开始，可以通过更改此变量进而在实例化指定其起始页码
    private int startPage = 0;

    /**
     * A result smaller than this counts as the last page.
     */
    int minPageSize = 15;

    public void setMinPageSize(int minPageSize)
    {
        this.minPageSize = minPageSize;
    }

    public int getMinPageSize()
    {
        return minPageSize;
    }

    /**
     * With minPageSize 15, a result of 15 items allows another page, while one of 7 ends paging.
     */
    protected boolean isLastPage(List<ListViewItemDataType> newItems)
    {

        return newItems.size() < minPageSize;
    }

    private int page = startPage;

    public int getPage()
    {
        return page;
    }

    @Override
    public void setListView(XListView listView)
    {
        // Reset before super, because the base call starts the first load at once.
        page = startPage;
        super.setListView(listView);
    }

    @Override
    protected void finishLoadDataInUiThread(List<ListViewItemDataType> newItems)
    {
        // Trace with startPage 0 and minPageSize 15. A result of 15 items clears and fills the
        // list and moves page to 1. A following result of 7 is appended, pull-to-load is switched
        // off and page stays 1, so the last-page toast, shown only above page 1, is skipped. An
        // empty result leaves items unchanged and also ends paging.
        if (newItems != null && newItems.size() != 0)
        {
            if (page == startPage)
            {
                items.clear();
            }
            items.addAll(newItems);
            MyLogger.getLogger().i("当前页数 :: " + page);
            if (isLastPage(newItems))
            {
                ((XListView) listView).setPullLoadEnable(false);
                if (page > 1)
                    ToastHelper.ToastSht("已经最后一页", context);
                if (isShowOtherItem())
                {
                    showOtherItem();
                }
            } else
            {
                page++;
            }
        } else
        {
            ((XListView) listView).setPullLoadEnable(false);
            if (isShowOtherItem())
            {
                showOtherItem();
            }
        }
        // The base then notifies the adapter and stops the list's progress indicators.
        super.finishLoadDataInUiThread(newItems);
    }

    /**
     * 点击刷新会回到第一页，只显示第一页的数据项目
     */
    @Override
    public void onRefresh()
    {
        // Resetting first makes the reload clear the old items once its page arrives.
        page = startPage;
        super.onRefresh();
    }

    /**
     * Hooks for subclasses; by default nothing extra is shown when paging ends.
     */
    public boolean isShowOtherItem()
    {
        return false;
    }

    public void showOtherItem()
    {
    }

    public void hideOtherItem()
    {
    }

}
