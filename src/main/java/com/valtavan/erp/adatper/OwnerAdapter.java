/*
 * Lists owner contact numbers. Each row shows the mobile number, a badge that appears only when
 * isReal is "YES", and a description built from the name, relation and connect rate. The list
 * passed to the constructor is used directly, and rows are recycled through a Holder kept in the
 * view tag.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.OwnerBean;

import java.util.List;

/**
 * 业主联系方式列表的Adapter
 * 
 */
public class OwnerAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<OwnerBean> mlist = null;

	public OwnerAdapter(Context context, List<OwnerBean> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// The caller's list is stored by reference; later changes to it show once the adapter is
		// notified. A null list gives zero rows.
		this.mlist = list;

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

			convertView = mInflater.inflate(R.layout.item_lv_owner, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.tvPublicTip);
			holder.realIMG = (ImageView) convertView.findViewById(R.id.iv_real_house);
			holder.desc = (TextView) convertView.findViewById(R.id.tvDailDesc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		OwnerBean ownerBean = mlist.get(position);
		holder.title.setText(ownerBean.mobileTel);
		// The comparison is exact and case-sensitive, so any other value, including null, hides
		// the badge. GONE removes the badge's space from the layout.
		holder.realIMG.setVisibility(TextUtils.equals("YES", ownerBean.isReal) ? View.VISIBLE : View.GONE);
		holder.desc.setText(genDailDesc(ownerBean));

		return convertView;
	}

	/**
	 * Joins the non-empty parts in order. For example, name "N", relation "R" and rate "80%" give
	 * "N - R  ,    接通率 80%". An empty name still leaves the " - " before the relation. A null bean
	 * returns null.
	 */
	private String genDailDesc(OwnerBean ownerBean) {
		if (ownerBean == null) {
			return null;
		}
		StringBuffer sb = null;
		if (!TextUtils.isEmpty(ownerBean.name)) {
			sb = new StringBuffer(ownerBean.name);
		} else {
			sb = new StringBuffer();
		}

		if (!TextUtils.isEmpty(ownerBean.renation)) {
			sb.append(" - ");
			sb.append(ownerBean.renation);
		}

		if (!TextUtils.isEmpty(ownerBean.calledRate)) {
			sb.append("  ,    接通率 ");
			sb.append(ownerBean.calledRate);
		}
		return sb.toString();
	}

	/**
	 * Per-row cache of subviews, stored as the row view's tag.
	 */
	class Holder {
		public TextView title;
		public TextView desc;
		public ImageView realIMG;
	}
}
