/*
 * Loads once when setListView runs, and appends each non-empty batch to the adapter after passing
 * it through onFilterData. The adapter is never cleared here, so items accumulate.
 */
package com.valtavan.common.network;

import android.widget.ListView;

import com.valtavan.app.base.BaseActivity;

import java.util.List;

public abstract class QFOkHttpListView<T> extends QFBaseOkHttpListView<ListView, T>{

    public QFOkHttpListView(BaseActivity context, String url, int networkType, ListView listView) {
        super(context, url, networkType, listView);
    }

    /**
     * Description 初始化ListView
     **/
    @Override
    public void setListView() {
        super.setListView();
        loadData();
    }

    @Override
    protected void onLoadDataComplete(List<T> newItems) {
        if (newItems != null && newItems.size() > 0) {
            mAdapter.addAll(onFilterData(newItems));
        }
        // The base class receives the full accumulated list, even when the batch was empty or
        // null.
        super.onLoadDataComplete(mAdapter.getmObjects());
    }

    /**
     * Description 数据过滤
     **/
    protected List<T> onFilterData(List<T> newItems) {
        return newItems;
    }
}
