/*
 * A filter panel that lists buildings. When built with a non-empty garden id, it requests that
 * garden's buildings from the server, puts a "不限" (unlimited) entry first, and shows the rows
 * through a FilterOptionAdater. Tapping a row marks it selected in the adapter and, if a listener
 * is set, reports the row's CommonModel and display name to the OnSelectListener.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.callback.IDisplay;
import com.valtavan.common.adapter.FilterOptionAdater;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.widget.ViewBaseAction;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildView extends RelativeLayout implements ViewBaseAction {

	private Context context;
	private FilterOptionAdater adatper;
	private OnSelectListener mOnSelectListener;
	private ListView listView;
	private String gardenId;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public BuildView(Context context, String gardenId) {
		super(context);
		// gardenId has to be assigned before init runs, because init reads it to decide whether to
		// start the network load.
		this.gardenId = gardenId;
		init(context);
	}

	public BuildView(Context context, AttributeSet attrs) {
		// This constructor leaves gardenId null, so nothing is loaded and the rows come only from
		// setObjects.
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_popup_huxin, this, true);

		listView = (ListView) findViewById(R.id.lv_popup);

		adatper = new FilterOptionAdater(this.context, 0);
		listView.setAdapter(adatper);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adatper.setSelectIndex(position);
				if (mOnSelectListener != null) {
					// The cast needs every row to be a ModelWrapper.CommonModel, which holds for
					// the rows that buildData produces.
					IDisplay display = (IDisplay) adatper.getmObjects().get(position);
					mOnSelectListener.onSelectValue((ModelWrapper.CommonModel) display, display.getDisplayName());
				}
			}
		});

		if (!TextUtils.isEmpty(gardenId)) {
			loadBuild();
		}
	}

	public void setObjects(List<? extends IDisplay> mObjects) {
		adatper.setmObjects(mObjects);
	}

	/**
	 * Only the adapter's highlighted index changes here; the listener is not called.
	 */
	public void setSelectIndex(int selectIndex) {
		adatper.setSelectIndex(selectIndex);
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}


	private void loadBuild() {
		// The context has to be a BaseActivity, since the request is created on it.
		BaseActivity activity = (BaseActivity) context;
		String url = BaseActivity.ip + ERPUrls.query_uri;
		QFBaseOkhttpRequest<List<ModelWrapper.CommonModel>> myOkhttpRequest = new QFBaseOkhttpRequest<List<ModelWrapper.CommonModel>>(
				(BaseActivity) context, url, 0) {

			@Override
			public Type genParseType() {
				return new TypeToken<PortReturnResult<List<ModelWrapper.CommonModel>>>() {}.getType();
			}

			@Override
			protected void onNormalResult(PortReturnResult<List<ModelWrapper.CommonModel>> data) {
				buildData(data.getData());
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> parms = new HashMap<String, String>();
				// For gardenId "12" the request carries code=getBuildings, queryType=LIST and
				// params set to the JSON string {"gardenId":"12"}.
				parms.put("code", "getBuildings");
				parms.put("queryType", CommonQueryType.LIST.name());
				Map<String, String> jsonParms = new HashMap<String, String>();
				jsonParms.put("gardenId", gardenId);
				parms.put("params", new Gson().toJson(jsonParms));
				return parms;
			}
		};
		myOkhttpRequest.execute();
	}

	/**
	 * Builds the loaded list. The first row is always a CommonModel with only its name set to
	 * "不限", followed by the returned buildings. A null or empty result leaves just that first row.
	 */
	private void buildData(List<ModelWrapper.CommonModel> retList) {
		List<ModelWrapper.CommonModel> allList = new ArrayList<ModelWrapper.CommonModel>();
		ModelWrapper.CommonModel unimit = new ModelWrapper.CommonModel(); 
		unimit.name="不限";
		allList.add(unimit);
		if (retList != null && retList.size() > 0) {
			allList.addAll(retList);
		}
		adatper.setmObjects(allList);
	}

	public interface OnSelectListener {
		void onSelectValue(ModelWrapper.CommonModel model, String displayName);
	}

}
