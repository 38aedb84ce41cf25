/*
 * Base list adapter that inflates a row layout for each new view and hands view lookup and binding
 * to a holder the subclass supplies. getView reuses the holder kept in a recycled view's tag.
 * Otherwise it inflates the layout set through setLayoutId, gets a holder from getHolder, runs
 * initView once and stores the holder as the tag. setLayoutId must run before the first row is
 * drawn, because layoutId starts at 0.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtavan.common.util.MyLogger;
import com.valtavan.xinpantong.adapter3.ArrayAdapter;

import java.util.List;

public abstract class BaseHolderAdapter<T> extends ArrayAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected int layoutId;
	protected DisplayImageOptions options;
	private MyLogger mylogger=MyLogger.getLogger(); 

	public BaseHolderAdapter(Context context, DisplayImageOptions options) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.options = options;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        int layouId =getLayoutId();
		MyHolder holer;
		if (convertView != null) {
			holer = (MyHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(getLayoutId(), null);
			holer = getHolder();
			holer.initView(convertView);
			convertView.setTag(holer);
		}
		// This runs for new and recycled rows alike, so initData must overwrite every view it
		// touches.
		holer.initData(getItem(position), position);
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public abstract  MyHolder<T> getHolder();

	public abstract class MyHolder<T> {

		abstract void initView(View view);

		abstract void initData(Object data, int position);
	}

	public List<T> getDatas() {
		return mItems;
	}

	/**
	 * 获取布局Id
	 *
	 * @return
	 */
	private int getLayoutId() {
		return layoutId;
	};
	
	public void setLayoutId(int id){
		layoutId = id;
	}
}
