/*
 * Lists floor labels, each shown with "层" appended. The row whose position equals the index saved
 * under Preferences.SELECT_LOU_CENG in the "prefs" shared preferences gets a white background, and
 * the rest get color_DC. When isFirst is set, the first row drawn after construction is also
 * forced white, once.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.constant.Preferences;

import java.util.ArrayList;

public class RoomNumberListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> roomNumberList;
	private boolean isFirst = false;

	public RoomNumberListAdapter(Context context, ArrayList<String> roomNumberList, boolean isFirst) {
		this.context = context;
		this.roomNumberList = roomNumberList;
		this.isFirst = isFirst;
	}

	@Override
	public int getCount() {
		if (roomNumberList != null) {
			return roomNumberList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (roomNumberList != null) {
			return roomNumberList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows keep no holder, so the label is found again on each bind.
			convertView = View.inflate(context, R.layout.item_room_number_list, null);
		}
		TextView tvItemRoomNumber = (TextView) convertView.findViewById(R.id.tvItemRoomNumber);
		tvItemRoomNumber.setText(roomNumberList.get(position) + "层");
		tvItemRoomNumber.setTextColor(Color.BLACK);
		// 改变选中状态换色
		SharedPreferences mPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		int kk = mPrefs.getInt(Preferences.SELECT_LOU_CENG, -1);
		// A missing key reads as -1 and is treated as position 0, so the first floor is
		// highlighted by default.
		if (kk == -1) {
			kk = 0;
		}
		if (position == kk) {
			tvItemRoomNumber.setBackgroundResource(R.color.white);
		} else {
			tvItemRoomNumber.setBackgroundResource(R.color.color_DC);
		}

		// The flag clears on the first getView call, whatever that row's position, and that row
		// stays white even if it is not the saved selection.
		if (isFirst) {
			isFirst = false;
			tvItemRoomNumber.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

}
