/*
 * Binds an ArrayAdapter to a KProgressListView and turns each batch of fetched items into list
 * state. The caller passes results to setDatas, and the list view's refreshing flag picks the
 * path: a refresh replaces the items, otherwise the batch is appended. A batch shorter than
 * eachPageNumber turns pull-to-load off, and an empty result shows the empty view. isSuccess
 * screens a JsonResult before that call, and setEmptyView fills in the empty view's text, button
 * and icon.
 */
package com.valtavan.xinpantong.helper;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalix.customview.progress.KProgressListView;
import com.garvalix.customview.progress.core.KProgressClickListener;
import com.garvalix.customview.pulltorefresh.listview.KListView;
import com.zenrorex.redpoint.R;
import com.valtavan.xinpantong.adapter3.ArrayAdapter;
import com.valtavan.xinpantong.exception.NoneDataException;
import com.valtavan.xinpantong.result.JsonResult;
import com.valtavan.xinpantong.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class ListViewPagingHelp<T> implements KListView.IKListViewListener,
		KProgressClickListener {

	private KProgressListView mListview;

	/**
	 * Holds the caller's wish only; pull-to-load is actually enabled when this is true and the
	 * last batch was a full page.
	 */
	private boolean mShouldPullLoad;
	private boolean mShouldPullRefresh;
	
	/**
	 * Replaced by init on every constructor path, so the 20 here only states the usual size.
	 */
	private int eachPageNumber=20;



	private Context context;

	private ArrayAdapter<T> mListAdapter;

	public ListViewPagingHelp(Context context, KProgressListView listview,
			ArrayAdapter<T> listAdapter, int eachPageNumber) {
		init(context, listview, listAdapter, true, true,eachPageNumber);
	}
	
	public ListViewPagingHelp(Context context, KProgressListView listview,
			ArrayAdapter<T> listAdapter,boolean shouldPullRefresh,
			boolean shouldPullLoad, int eachPageNumber) {
		init(context, listview, listAdapter,shouldPullRefresh,shouldPullLoad, eachPageNumber);
	}

	/**
	 * Shared by both full constructors; registering this object as both listeners routes the list
	 * view's callbacks to the overrides below.
	 */
	private void init(Context context, KProgressListView listview,
			ArrayAdapter<T> listAdapter, boolean shouldPullRefresh, boolean shouldPullLoad,
			int eachPageNumber) {
		this.context = context;
		this.mListview = listview;
		this.mListAdapter = listAdapter;
		this.eachPageNumber = eachPageNumber;
		this.mShouldPullLoad=shouldPullLoad;
		this.mShouldPullRefresh = shouldPullRefresh;
		mListview.setAdapter(mListAdapter);
		mListview.setPullLoadEnable(mShouldPullLoad);
		mListview.setPullRefreshEnable(mShouldPullRefresh);
		mListview.setKListViewListener(this);
		mListview.setKProgressClickListener(this);
	}
	
	/**
	 * Page size 20 with pull-refresh and pull-load both on.
	 */
	public ListViewPagingHelp(Context context, KProgressListView listview,ArrayAdapter<T> listAdapter) {
		this(context,listview,listAdapter,20);
	}
	

	public void setPullLoadEnable(boolean enable) {
		this.mShouldPullLoad = enable;
		mListview.setPullLoadEnable(mShouldPullLoad);
	}
	
	public void setPullRefreshEnable(boolean enable) {
		this.mShouldPullRefresh = enable;
		mListview.setPullRefreshEnable(mShouldPullRefresh);
	}


	public int getCurrentPage() {
		return mListview.getCurrentPage();
	}

	/**
	 * Example with eachPageNumber 20: a refresh returning 20 items keeps load-more on, while 12
	 * items turn it off because no further page is expected.
	 */
	public void setDatas(List<T> datas) {

		try {
			if (mListview.isRefreshing()) {
				if (ArrayUtils.isEmpty(datas)) {
					mListAdapter.removeAll();
					mListview.setPullLoadEnable(false);
					// Thrown only to jump to the catch below, which shows the empty view.
					throw new NoneDataException();
				} else {
					mListview.setPullLoadEnable((mShouldPullLoad && datas.size() >= eachPageNumber));
					mListAdapter.setmItems(datas);
					flipPage();
				}

			} else {
				// An empty load-more keeps the existing items; the empty view shows only if none are held.
				if (ArrayUtils.isEmpty(datas)) {
					// Turned off even when items remain, since an empty page means nothing more to
					// fetch.
					mListview.setPullLoadEnable(false);
					if (mListAdapter.getCount() == 0) {
						throw new NoneDataException();
					}
				} else {

					mListAdapter.addAll(datas);
					flipPage();
					mListview.setPullLoadEnable((mShouldPullLoad && datas.size() >= eachPageNumber));
				}
			}

		} catch (NoneDataException e) {
			System.out.println("mListview.showEmptyView();");

			mListview.showEmptyView();

		} finally {
			// Runs on every path, including the empty case, so the pull indicator always stops.
			mListview.stopPull();
		}
	}
	
	/**
	 * A null item yields an empty list, so setDatas takes its empty branch: during a refresh the
	 * items are cleared and the empty view is shown.
	 */
	public void setData(T data){
		List<T> datas=new ArrayList<T>();
		if(data!=null) datas.add(data);
		setDatas(datas);
	}
	
	public void clearAllData(){
		this.mListAdapter.clear();
		this.mListview.showEmptyView();
	}

	/**
	 * Same test as isSuccess but with no effect on the list view.
	 */
	public boolean isSuccessWithoutEmptyView(JsonResult jsonResult){
	    if(jsonResult==null||(!jsonResult.isSuccess())){
			return false;
					}else
		     return true;
	}

	public boolean isSuccess(JsonResult jsonResult) {
		if (jsonResult!=null&&jsonResult.isSuccess()) {
			return true;
		}
		// Showing the empty view and stopping the pull here lets a caller return on failure
		// without calling setDatas.
		mListview.showEmptyView();
		mListview.stopPull();
		return false;
	}

	/**
	 * Resolves the string resource; the refresh button stays hidden.
	 */
	public void setEmptyView(int strId,View.OnClickListener listener) {
		String text = context.getString(strId);
		setEmptyView(text,false,listener);
	}

	/**
	 * 
	 * @param text
	 *            显示的文字
	 * @param showRefreshButton = true 显示 否则不显示
	 * @param listener
	 */
	public void setEmptyView(String text, boolean showRefreshButton,View.OnClickListener listener) {
		
		TextView tvEmpty = (TextView) mListview.getEmptyView().findViewById(
				R.id.exception_message);
		ImageView image=(ImageView) mListview.getEmptyView().findViewById(R.id.exception_icon);
		
		Button exception_button=(Button) mListview.getEmptyView().findViewById(R.id.exception_button);

		tvEmpty.setText(text);
		 			
		exception_button.setVisibility(showRefreshButton?View.VISIBLE:View.GONE);
		// A null listener leaves any listeners set by an earlier call in place.
		if(listener!=null){
			exception_button.setOnClickListener(listener);
			mListview.getEmptyView().setOnClickListener(listener);
		}
		
		
		// 按提示文字选择对应的图标
		if(context.getString(R.string.has_not_collect_pan).equals(text)){
			image.setImageResource(R.drawable.im_no_data);
		}else if(context.getString(R.string.net_work_error).equals(text)){
			image.setImageResource(R.drawable.im_no_network);
		}else if(context.getString(R.string.not_record_custom).equals(text)){
			image.setImageResource(R.drawable.im_no_customer);
		}else if(context.getString(R.string.nodata).equals(text)){
			image.setImageResource(R.drawable.im_no_data);
		}else if(context.getString(R.string.not_loupan_data_o).equals(text)){
			image.setImageResource(R.drawable.im_can_found_house);
		}else if(context.getString(R.string.not_q_data_change_filter).equals(text)){
			image.setImageResource(R.drawable.im_no_search_data);
		}else if(context.getString(R.string.not_q_custom_data).equals(text)){
			image.setImageResource(R.drawable.im_no_search_data);
		}else {
			image.setImageResource(R.drawable.im_no_customer);
		}

	}



	public ArrayAdapter<T> getListAdapter() {
		return mListAdapter;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void flipPage(){
		mListview.flipPage();
	}

	@Override
	public void onLoadingViewClick() {

	}

	@Override
	public void onEmptyViewClick() {
		System.out.println("onEmptyViewClick");
	}

	@Override
	public void onErrorViewClick() {
		// Clicking the error view restarts a refresh on the list view.
		mListview.startRefresh();
		System.out.println("onErrorViewClick");

	}

}
