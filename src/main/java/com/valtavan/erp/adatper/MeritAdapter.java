/*
 * Shows a list of monthly performance rows, one per MeritBean, with total, rent and sale
 * achievement figures, counts and rank. addList appends beans to the backing list, and getCount
 * and getItem read that list. getView inflates item_lv_merit only when no recycled row is offered
 * and caches its subviews in a Holder through the view tag. It then fills each field through the
 * bean's own formatting helpers.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.MeritBean;

import java.util.ArrayList;
import java.util.List;

public class MeritAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Starts empty and only grows through addList; nothing in this class removes or replaces
	 * items.
	 */
	private List<MeritBean> mlist = new ArrayList<MeritBean>();
	private boolean bl;

	public MeritAdapter(Context context, boolean bl) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.bl=bl;
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addList(ArrayList<MeritBean> list) {
		// Null or empty input is ignored, and new items go after the existing rows. addList does
		// not call notifyDataSetChanged, so the list view shows them only after something else
		// notifies it.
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
			// A position outside 0 to size-1 makes List.get throw IndexOutOfBoundsException.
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
		// A null convertView means there is no row to recycle; the Holder is built once and stored
		// as the tag so later binds skip findViewById.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_lv_merit, null);
			holder = new Holder();
			holder.tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
			holder.tvTotalYeji = (TextView) convertView
					.findViewById(R.id.tvTotalYeji);
			holder.tvRent = (TextView) convertView.findViewById(R.id.tvRent);
			holder.tvRentAmount = (TextView) convertView
					.findViewById(R.id.tvRentAmount);
			holder.tvSale = (TextView) convertView.findViewById(R.id.tvSale);
			holder.tvSaleAmount = (TextView) convertView
					.findViewById(R.id.tvSaleAmount);
			holder.llHide=(LinearLayout)convertView.findViewById(R.id.llHide);
			holder.tvType=(TextView)convertView.findViewById(R.id.tvType);
			holder.tvPaiMing=(TextView) convertView.findViewById(R.id.tvPaiMing);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MeritBean meritBean = (MeritBean) getItem(position);
		
		// Both branches give the same text: the value "当月" is shown as is, and any other month
		// gets "月" appended, so month "3" shows "3月".
		if(position==0){
			if ("当月".equals(meritBean.month)) {
				holder.tvMonth.setText("当月");
			} else {
				holder.tvMonth.setText(meritBean.month + "月");
			}
		}else{
			if ("当月".equals(meritBean.month)) {
				holder.tvMonth.setText("当月");
			} else {
				holder.tvMonth.setText(meritBean.month + "月");
			}
		}

		holder.tvTotalYeji.setText(meritBean.getFormatMoney(meritBean.totalAchieve));
		holder.tvRent.setText(meritBean.getFormatMoney(meritBean.rentAchieve));
		holder.tvRentAmount.setText(meritBean.getFormatAmount(meritBean.rentAmount));
		holder.tvSale.setText(meritBean.getFormatMoney(meritBean.saleAchieve));
		holder.tvSaleAmount.setText(meritBean.getFormatAmount(meritBean.saleAmount));
		holder.tvPaiMing.setText(meritBean.getFormaSaleRank());
		return convertView;
	}

	/**
	 * Per-row cache of subviews, kept as the row view's tag so a recycled row reuses the lookups.
	 */
	class Holder {
		TextView tvMonth = null;
		TextView tvTotalYeji = null;
		TextView tvRent = null;
		TextView tvRentAmount = null;
		TextView tvSale = null;
		TextView tvSaleAmount = null;
		TextView tvPaiMing = null;
		LinearLayout llHide;
		TextView tvType;
	}
}
