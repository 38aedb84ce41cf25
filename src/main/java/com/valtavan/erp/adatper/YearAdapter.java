/*
 * Lists years with a checkbox each. Every row is read from a map, using the key "year" for the
 * label and "bl" for the checked flag. A new row is inflated for every position.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

import java.util.HashMap;
import java.util.List;

public class YearAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<HashMap<String, String>> mlist = null;

	public YearAdapter(Context context,List<HashMap<String, String>> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mlist = list;
	}

	@Override
	public int getCount() {
		// Requires the non-null list given to the constructor.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		if (mlist.size() > 0)
			return mlist.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View view = mInflater.inflate(R.layout.item_lv_year, null);
		holder.tvYear = (TextView) view.findViewById(R.id.tvYear);
		holder.cb = (CheckBox)view.findViewById(R.id.cb);
		if (mlist.size() > 0) {
			HashMap<String, String> map = mlist.get(position);
			holder.tvYear.setText(map.get("year"));
			// parseBoolean is true only for "true", ignoring case; a missing key gives null and so
			// false. The box is set only when the value is true. Because the row is newly
			// inflated, a box left unset keeps the state from its layout.
			boolean bl = Boolean.parseBoolean(map.get("bl"));
			if(bl){
				holder.cb.setChecked(bl);
			}
		}
		return view;
	}

	class Holder {
		TextView tvYear = null;
		CheckBox cb = null;
	}
}
