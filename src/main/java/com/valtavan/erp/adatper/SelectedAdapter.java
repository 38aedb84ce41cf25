/*
 * Lists plain strings in single-line rows and can mark one position as selected with a different
 * background and text colour. Each row uses the background drawable passed in as id. The highlight
 * is applied only when that drawable is R.drawable.text_noselected_bg.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

import java.util.List;

public class SelectedAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<String> mlist = null;
	private int resid;
	/**
	 * The position drawn as selected. With the String constructor it keeps Java's default of 0
	 * until setSelectedItemIndex is called.
	 */
	private int selectedItemIndex;
	
	public SelectedAdapter(Context context,List<String> list,int id, int defaultSlectedIndex) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mlist = list;
		resid = id;
		selectedItemIndex = defaultSlectedIndex;
	}

	public SelectedAdapter(Context context, List<String> list, int id,
			String defaultValue) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mlist = list;
		resid = id;
	}
	
	/**
	 * Only stores the index. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setSelectedItemIndex(int selectedItemIndex) {
		this.selectedItemIndex = selectedItemIndex;
	}

	public int getCount() {
		if (mlist != null )
			return mlist.size();
		return 0;
	}

	public Object getItem(int position) {
		if (mlist != null)
			return mlist.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
			view = mInflater.inflate(R.layout.item_lv_text,null);
			
			final Holder  holder = new Holder();
			holder.setTv((TextView)view.findViewById(R.id.tvTitle));
			view.setTag(holder);
		
		if (mlist != null){
			view.setBackgroundResource(resid);
			String text = mlist.get(position);
			holder.getTv().setText(text);
			// Example: with resid text_noselected_bg and selectedItemIndex 2, only the row at
			// position 2 gets text_selected_bg and the chengse colour. With any other resid, no
			// row is highlighted.
			if( resid == R.drawable.text_noselected_bg && position == selectedItemIndex){
				view.setBackgroundResource(R.drawable.text_selected_bg);
				holder.getTv().setTextColor(mContext.getResources().getColor(R.color.chengse));
			}

		}
				
		return view;
	}
	
	class Holder{
		TextView tv = null;

		public TextView getTv() {
			return tv;
		}

		public void setTv(TextView tv) {
			this.tv = tv;
		}

	}
}
