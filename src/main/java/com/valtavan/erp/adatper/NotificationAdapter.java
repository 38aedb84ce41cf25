/*
 * Shows an appendable list of NotificationBean messages. Each row shows the message type's alias,
 * the title, the creation time and, when an applicant name is present, a labelled line with the
 * applicant and shop names. addList appends to the backing list, and getView recycles rows through
 * a Holder kept in the view tag.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.NotificationBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<NotificationBean> mlist = new ArrayList<NotificationBean>();

	public NotificationAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addList(ArrayList<NotificationBean> list) {
		// Null or empty input is ignored. addList does not notify, so callers must call
		// notifyDataSetChanged to show the new rows.
		if (list != null && list.size() > 0) {
			mlist.addAll(list);
		}
	}

	@Override
	public int getCount() {
		if (mlist != null) {
			return mlist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mlist != null) {
			return mlist.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_lv_notification, null);
			holder = new Holder();
			holder.tvOperateName = (TextView) convertView.findViewById(R.id.tvOperateName);
			holder.tvOperateValue = (TextView) convertView.findViewById(R.id.tvOperateValue);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);
			holder.tvTypeValue = (TextView) convertView.findViewById(R.id.tvTypeValue);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Reads mlist directly; the position must be within 0 to size-1.
		NotificationBean bean = mlist.get(position);
		// getMessageType must not be null, or getAlias throws NullPointerException.
		holder.tvOperateName.setText(bean.getMessageType().getAlias());
		holder.tvOperateValue.setText(bean.getTitle());
		holder.tvTime.setText(bean.getCreateTime());
		// TextUtils.isEmpty treats null and "" the same. Both branches set visibility explicitly
		// because a recycled row keeps whatever state its last bind left. INVISIBLE hides the line
		// but keeps its height. An applicant "A" and shop "B" show as "A B".
		if (TextUtils.isEmpty(bean.getApplyPeopleName())) {
			holder.tvTypeName.setVisibility(View.INVISIBLE);
			holder.tvTypeValue.setVisibility(View.INVISIBLE);
		} else {
			holder.tvTypeName.setVisibility(View.VISIBLE);
			holder.tvTypeValue.setVisibility(View.VISIBLE);
			holder.tvTypeValue.setText(bean.getApplyPeopleName() + " " + bean.getShopName());
			holder.tvTypeName.setText(bean.getNameTitle());
		}
		return convertView;
	}

	class Holder {
		TextView tvOperateName = null;
		TextView tvOperateValue = null;
		TextView tvTime = null;
		TextView tvTypeName = null;
		TextView tvTypeValue = null;
	}
}
