/*
 * Binds a ListView to data fetched with Volley and parsed with Gson, plus an empty view that shows
 * the loading and no-data states. setListView resets items, prepares the empty view and sets the
 * adapter. geneItems then sends a request whose response goes to parseData, which picks a result
 * class by the name of getDefineType(). parseData stores that result as handledResult and hands
 * the item list, or null on failure, to finishLoadDataInUiThread. Error paths go through
 * handleData. Subclasses supply the URL, method, parameters, type and row views, and the built-in
 * adapter reads the shared items list.
 */
package com.valtavan.port.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenrorex.redpoint.R;
import com.valtavan.common.util.MyLogger;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.AreaResult;
import com.valtavan.port.model.BranchsListResult;
import com.valtavan.port.model.CompanyListResult;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortRoomPagerResult;
import com.valtavan.port.util.PortUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对需要请求数据的列表进行封装。
 * 
 * @param <ListViewItemDataType>
 */
@SuppressWarnings("rawtypes")
//首类：ListViewItemDataType  第二类：ListViewType   第三类：AdapterType
public abstract class ListViewHelperBase<ListViewItemDataType, ListViewType extends ListView, AdapterType extends BaseAdapter> {

	//对listview中的提示语句进行设置，设置为加载页面
	View errorView ;
	ImageView imageView1;
	TextView tipText;
	TextView tipText2;

	protected int loadMark;

	/**
	 * Holds the result of the most recent parse, success or error, and is replaced on each
	 * response.
	 */
	public ReturnResult handledResult;

	//添加了日志MyLogger
	private MyLogger mylogger= MyLogger.getLogger();

	public ReturnResult getResult() {
		return handledResult;
	}
	public void setHandledResult(ReturnResult handledResult) {
		this.handledResult = handledResult;
	}
	protected Context context;
	/**
	 * Shared between the adapter's getCount and subclasses that append to it. It is emptied by
	 * setListView and, when pullRefresh is set, by parseData.
	 */
	protected ArrayList<ListViewItemDataType> items = new ArrayList<ListViewItemDataType>();
	protected AdapterType mAdapter;
	protected Handler mHandler;
	protected ListViewType listView;
	/**
	 * Read once at construction. When it is non-null, its sessionId is added to every request's
	 * parameters.
	 */
	private ModelWrapper.LoginAllData loginData;

	/**
	 * Must be set before geneItems sends a request: the one-argument constructor leaves it null,
	 * and executeUseVolley adds each request to it directly.
	 */
	protected RequestQueue mQueue;

	/**返回数据为空时的提示语*/
	private String noDataTip = "暂无";

	/** 下次刷新时，是否需要替换原来的数据 */
	protected boolean pullRefresh = false;
	/**在联网请求数据时是否提示loading，默认不提示*/
	protected boolean isShowLoadingDialog = false;

	/**
	 * Calls the overridable getListViewAdapter before any subclass field initializers have run, so
	 * an override must not depend on them.
	 */
	public ListViewHelperBase(Context context) {
		this.context = context;
		mHandler = new Handler();
		mAdapter = getListViewAdapter();
		loginData = PortUtil.getLoginAllData();
		mylogger.d("获取到的登录返回的端口相关信息   == " + loginData);
	}

	/**
	 * Same as the one-argument form, but also stores the request queue.
	 */
	public ListViewHelperBase(Context context, RequestQueue queue) {
		this.context = context;
		mQueue = queue;
		mHandler = new Handler();
		mAdapter = getListViewAdapter();
		loginData = PortUtil.getLoginAllData();
		mylogger.d("获取到的登录返回的端口相关信息   == " + loginData);
	}

	/**
	 * 设置listView
	 * 
	 * @param listView
	 */
	public void setListView(ListViewType listView) {
		this.listView = listView;
		listView.setCacheColorHint(listView.getContext().getResources().getColor(R.color.transparent));
		if (isShowDivider()) {
			listView.setDivider(listView.getResources().getDrawable(R.drawable.common_divider_line));
			listView.setDividerHeight(1);
		} else {
			listView.setDivider(null);
		}
		
		if(isShowEmptyView()){
			// get empty view
			if (listView.getEmptyView()==null) {
				ViewGroup parentView = (ViewGroup) listView.getParent();
				// inflate empty view
				errorView = (((Activity) listView.getContext()).getLayoutInflater()).inflate(R.layout.common_error_loaded_no_title, parentView, false);
				onEmptyViewCreate(errorView);
				// get list view index
				int listviewindex = getChildIndex(parentView, listView);
				
				// insert the empty view at the list view's position
				parentView.addView(errorView, listviewindex);
				// attach the empty view to listview
				listView.setEmptyView(errorView);
			}
			errorView = listView.getEmptyView();
			imageView1 = (ImageView) errorView.findViewById(R.id.imageView1);
			tipText = (TextView) errorView.findViewById(R.id.tvState);
			tipText2=(TextView) errorView.findViewById(R.id.tvState2); ;
			// Each call resets the empty view to its loading state, because
			// finishLoadDataInUiThread only switches it to the no-data state and never back.
			imageView1.setVisibility(View.GONE);
			tipText2.setVisibility(View.GONE);
			tipText.setText("正在努力加载");
			errorView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		}
        // 每次setListView的时候,不管原来有没有,都clear一下;然后再setAdapter
		items.clear();
		listView.setAdapter(mAdapter);
		
	}

	/**
	 * 获取列表的适配器
	 * 
	 * @return
	 */
	public AdapterType getListViewAdapter() {
		// The cast holds only when AdapterType is BaseAdapter itself. A subclass with another
		// adapter type has to override this method.
		return (AdapterType) new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getItemView(position, convertView, parent);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				//如果设置了限制长度，不显示所有的数据，显示指定的长度
				//如果显示所有的
				if(getLimitSize()!=0 && items.size()>getLimitSize() )
					return getLimitSize();
				return items.size();
			}
		};
	}
	
	/**
	 * 重新加载数据,请见{@linkplain #notifyDataSetChanged()}
	 */
	public void reLoad() {
		// Runs setListView again on the same list. This clears items and, in subclasses that
		// request there, loads again.
		setListView(listView);
	}

	abstract public String getUrl();

	abstract public int getMethod();

	abstract public Map<String, String> getParam();

	abstract public Type getDefineType();
	
	protected void geneItems() {
		mylogger.i("列表相关参数 ：："+getMethod()+" , "+getUrl()+" , "+getParam());
		// When isDebugRun returns true, the text from genDummpyData is parsed directly instead of
		// a network response.
		if (!isDebugRun()) {
			executeUseVolley(getMethod(), getUrl(), getParam());
		} else {
			parseData(genDummpyData());
		}
	}

	protected boolean isDebugRun() {
		return false;
	}

	/**
	 * 生成debug模式需要的假数据
	 * @return 
	 */
	protected String genDummpyData() {
		// do nothing
		return "";
	}

	abstract public View getItemView(int position, View convertView, ViewGroup parent);

	/** 数据解析成功后、填充列表之前调用 */
	public abstract void finishParse();
	/**
	 * 在listview创建并指定了empty view之后被调用,留给继承类操作，比如设置emptyView的大小.
	 * @param emptyView
	 */
	protected void onEmptyViewCreate(View emptyView) {
	}

	private synchronized void executeUseVolley(int methodType, String url, final Map<String, String> params) {
		// With no URL nothing is sent and finishLoadDataInUiThread is never called, so the empty
		// view stays in its loading state.
		if (url == null || "".equals(url)) {
			return;
		}
		
		mylogger.i("--tom exe request：："+getMethod()+" , "+getUrl()+" , "+getParam());
		StringRequest request = new StringRequest(methodType, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Only JsonParseException is caught here. It is reported as code C0008 and the
					// load ends with no items.
					parseData(response);
				} catch (JsonParseException ex) {
					ex.printStackTrace();
					ReturnResult retutnResult = new ReturnResult();

					retutnResult.setCode("C0008");
					retutnResult.setDesc("网络连接出错，请稍后重试.");
					handleData(retutnResult);
					finishLoadDataInUiThread(null);
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ReturnResult retutnResult = new ReturnResult();
				
				// Timeouts get code C0007 and every other Volley error gets C0008. handleData then
				// ends the load with no items.
				if (TimeoutError.class.isInstance(error)) {
					retutnResult.setCode("C0007");
					retutnResult.setDesc("读取数据超时.");
				} else {
					retutnResult.setCode("C0008");
					retutnResult.setDesc("网络连接出错，请稍后重试.");
				}
				handleData(retutnResult);
				
			}
			
		}) {
			@Override
			public Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> mParams = new HashMap<String, String>();
				if (params != null) {
					// The map returned by getParam() is used as is, so the sessionId entry is
					// added to that same map.
					mParams = params;
				}
				// 判断有没有sessionId ,有需要先处理
				if (loginData != null) {
					mParams.put("sessionId", loginData.sessionId);
				}
				return mParams;
			}
		};

		// 设置超时时间，25秒网络连接超时间，不重试
		request.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1.0f));
		mQueue.add(request);
		
	}

	private void parseData(String result) {
		mylogger.i("返回数据  == " + result);
		// Clearing happens here, before the result is known, so a pull refresh whose response
		// fails still leaves items empty.
		if (pullRefresh) {
			items.clear();
		}

		// The result class is chosen by substring of the type's string form, checked in this
		// order. A type matching none of the four names is read as a plain ReturnResult, and its
		// getData() supplies the rows. Example: a type named CompanyListResult takes the second
		// branch, and its rows come from getResult().getCompanies().
		if (getDefineType().toString().contains("PortRoomPagerResult")){
            mylogger.i("定义的数据类型 是PortRoomPagerResult类型 :: " + getDefineType());

			PortRoomPagerResult returnResult = new Gson().fromJson(result, getDefineType());
			// 处理并提示ERROR代码，如果没有错误，则继续执行
			setHandledResult(returnResult);
			// C0000 is the success code. On any other code, or on success without a list, the
			// result goes to handleData and the load ends with null.
			if ("C0000".equals(returnResult.getCode())) {
                //因为有了valuemap这个层次，这里要先判断valuemap是否为空
                if(returnResult.getValueMap()!=null){

                    // finishParse runs before the rows are delivered, so subclasses can read
                    // handledResult while items is not yet appended.
                    finishParse();
                    finishLoadDataInUiThread((List<ListViewItemDataType>) returnResult.getValueMap().getRoomCommentList());
                }else{
                    handleData(returnResult);
                    finishLoadDataInUiThread(null);
                }
			} else{
				handleData(returnResult);
                finishLoadDataInUiThread(null);
            }
		}else if(getDefineType().toString().contains("CompanyListResult")){
				//解析公司列表
				CompanyListResult returnResult = new Gson().fromJson(result, getDefineType());
				// 处理并提示ERROR代码，如果没有错误，则继续执行
				setHandledResult(returnResult);
				if ("C0000".equals(returnResult.getCode())) {
					if(returnResult.getResult().getCompanies()!=null){

						finishParse();
						finishLoadDataInUiThread((List<ListViewItemDataType>) returnResult.getResult().getCompanies());
					}else{
						handleData(returnResult);
						finishLoadDataInUiThread(null);
					}
				} else{
					handleData(returnResult);
					finishLoadDataInUiThread(null);
				}
				
		}else if(getDefineType().toString().contains("BranchsListResult")){
				//解析营业部列表
				BranchsListResult returnResult = new Gson().fromJson(result, getDefineType());
				// 处理并提示ERROR代码，如果没有错误，则继续执行
				setHandledResult(returnResult);
				if ("C0000".equals(returnResult.getCode())) {
					if(returnResult.getResult().getBranchs()!=null){
						
						finishParse();
						finishLoadDataInUiThread((List<ListViewItemDataType>) returnResult.getResult().getBranchs());
					}else{
						handleData(returnResult);
						finishLoadDataInUiThread(null);
					}
				} else{
					handleData(returnResult);
					finishLoadDataInUiThread(null);
				}
				
			}else if(getDefineType().toString().contains("AreaResult")){
				//解析区域
				AreaResult returnResult = new Gson().fromJson(result, getDefineType());
				// 处理并提示ERROR代码，如果没有错误，则继续执行
				setHandledResult(returnResult);
				if ("C0000".equals(returnResult.getCode())) {
					if(returnResult.getResult()!=null){
						
						finishParse();
						finishLoadDataInUiThread((List<ListViewItemDataType>) returnResult.getResult());
					}else{
						handleData(returnResult);
						finishLoadDataInUiThread(null);
					}
				} else{
					handleData(returnResult);
					finishLoadDataInUiThread(null);
				}
			}else {
				ReturnResult returnResult = new Gson().fromJson(result, getDefineType());
                // 处理并提示ERROR代码，如果没有错误，则继续执行
                setHandledResult(returnResult);
                //如果是成功的
                if ("C0000".equals(returnResult.getCode())) {
                    finishParse();
                    // A success here always delivers getData(), even when it is null, which
                    // finishLoadDataInUiThread treats the same as no data.
                    finishLoadDataInUiThread((List<ListViewItemDataType>) returnResult.getData());
                } else {

                    handleData(returnResult);
                    finishLoadDataInUiThread(null);
                }
            }

	}

	protected void handleData(ReturnResult result) {
		// A null result is ignored, leaving the loading state unchanged.
		if (result != null) {
			result.showPromptAndSkip(context);
			// On parseData's error paths, finishLoadDataInUiThread(null) therefore runs twice,
			// each time setting the same no-data state.
			finishLoadDataInUiThread(null);
		}
	}

	/**
	 * 数据加载,主线程执行. override me
	 */
    protected void finishLoadDataInUiThread(List<ListViewItemDataType> newItems) {
		// Everything below relies on setListView having created the empty view. When
		// isShowEmptyView returns false, nothing is touched.
		if (isShowEmptyView()) {
			errorView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			//点击空页面，重新加载
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        reLoad();
                }
            });

			// if newItems is null or empty ,show error prompt
            if(newItems==null || newItems.size()==0){
                        imageView1.setVisibility(View.VISIBLE);
                        tipText2.setVisibility(View.VISIBLE);
                        tipText.setText(getNoDataTip());
			}


		}
	}

	public ArrayList<ListViewItemDataType> getItems() {
		return items;
	}

	/**
	 * 查找 item 在 parent 下的第一次出现位置
	 * 
	 * @param parent
	 * @param child
	 * @return
	 */
	private int getChildIndex(ViewGroup parent, View child) {
		// Compares by identity and returns -1 when child is not a direct child of parent.
		int index = -1;
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) == child) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 是否显示emptyview
	 * 
	 * @return
	 */
	public boolean isShowEmptyView() {
		return true;
	}

	/**
	 * 是否显示divider
	 * @return
	 */
	public boolean isShowDivider() {
		return true;
	}

	/**
	 * 控制显示的条目数目，0表示不限制
	 * @return
	 */
	protected int getLimitSize() {
		// An override returning a positive value caps the adapter's row count; 0 shows all items.
		return 0;
	}

	public boolean isShowLoadingDialog() {
		return isShowLoadingDialog;
	}

	public void setShowLoadingDialog(boolean isShowLoadingDialog) {
		this.isShowLoadingDialog = isShowLoadingDialog;
	}
	
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}
	public AdapterType getmAdapter() {
		return mAdapter;
	}
	public ListViewItemDataType getItem(int pos) {
		// Throws IndexOutOfBoundsException for any position outside items.
		return items.get(pos);
	}
	/**
	 * 返回数据为空时的提示语
	 * @return
	 */
	public String getNoDataTip() {
		return noDataTip;
	}
	/**
	 * 设置返回数据为空时的提示语
	 * @param noDataTip
	 */
	public void setNoDataTip(String noDataTip) {
		// Takes effect the next time finishLoadDataInUiThread shows the no-data state.
		this.noDataTip = noDataTip;
	}
}
