/*
 * Fills a list with ValtaVanTitleView rows, pairing the title and sub-title found at the same
 * index of two parallel lists; getCount follows the title list only.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrorex.redpoint.R;
import com.valtavan.common.widget.ValtaVanTitleView;

import java.util.ArrayList;
import java.util.List;

public class TilteViewAdapter extends BaseAdapter {

	private List<String> titleList;
	/**
	 * Read at every position below titleList's size, so it needs at least as many entries as
	 * titleList.
	 */
	private List<String> subTilteList;
	private LayoutInflater mInflater;

	public TilteViewAdapter(Context context, ArrayList<String> titleList, ArrayList<String> subTilteList) {
		super();
		this.titleList = titleList;
		this.subTilteList = subTilteList;
		// Inflates through the application context, so the adapter keeps no reference to the
		// context passed in.
		mInflater = LayoutInflater.from(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return titleList == null ? 0 : titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return titleList == null ? null : titleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TilteViewHoder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tiltevew, parent, false);
			holder = new TilteViewHoder();
			holder.qtvView = (ValtaVanTitleView) convertView.findViewById(R.id.qtv_view);
		    convertView.setTag(holder);
		}else{
			holder = (TilteViewHoder) convertView.getTag();
		}
		// TextUtils.isEmpty is true for null too, so null and empty entries both show as an empty
		// string.
		holder.qtvView.setTitle(TextUtils.isEmpty(titleList.get(position))? "":titleList.get(position));
		holder.qtvView.setContent(TextUtils.isEmpty(subTilteList.get(position))? "":subTilteList.get(position));

		return convertView;
	}

	public class TilteViewHoder {
		public ValtaVanTitleView qtvView;
	}
}
