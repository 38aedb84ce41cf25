/*
 * Loads list data into a ListView. Attaching the list starts a request, and each non-empty batch
 * from the base class is passed through onFilterData, appended to items and shown.
 */
package com.valtavan.port.helper;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import java.util.List;

/**
 * 对需要分页请求的列表进行封装。
 *
 * @param <ListViewItemDataType>
 */
public abstract class ListViewHelper<ListViewItemDataType> extends ListViewHelperBase<ListViewItemDataType,ListView,BaseAdapter>{
	public ListViewHelper(Context context) {
		super(context);
	}
	public ListViewHelper(Context context, RequestQueue mQueue) {
		super(context);
		this.mQueue = mQueue;
	}
	private boolean[] selectedStates = new boolean[0];	// 默认为全不选
	
	@Override
	public void setListView(ListView listView) {
		super.setListView(listView);
		// Attaching or reattaching the list, including through reLoad, always issues a fresh
		// request.
		geneItems();
	}
	
	/**
	 * 滤除不需要的数据.
	 * @return
	 */
	protected List<ListViewItemDataType> onFilterData(List<ListViewItemDataType> newItems) {
		return newItems;
	}
	/**
	 * 数据加载,主线程执行.
	 */
	@Override
	protected void finishLoadDataInUiThread(List<ListViewItemDataType> newItems) {
		super.finishLoadDataInUiThread(newItems);
		
		if (newItems != null && newItems.size() != 0) {
			// 同步数据
			items.addAll(onFilterData(newItems));
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
