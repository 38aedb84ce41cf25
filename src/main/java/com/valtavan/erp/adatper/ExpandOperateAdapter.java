/*
 * Expandable list adapter for three fixed picture groups, each shown as one child row holding a
 * four-column grid of that group's pictures. childList holds one picture list per group, matched
 * to groupList by index. It is filled through addList, notifyChild and removeChild, and each of
 * these redraws the list. Group rows show the title with the picture count, and only the third
 * group shows its checkbox. A tap on a grid picture goes to the onExpandChildListener with the
 * group, the child position and the picture.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.erp.callback.onExpandChildListener;
import com.valtavan.erp.model.PictureBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandOperateAdapter extends BaseExpandableListAdapter {

	private static final String tag = ExpandOperateAdapter.class
			.getSimpleName();
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<String> groupList = new ArrayList<String>();
	private List<List<PictureBean>> childList = new ArrayList<List<PictureBean>>();
	ImageLoader imageLoader;
	DisplayImageOptions options;
	onExpandChildListener listener;

	public ExpandOperateAdapter(Context context, onExpandChildListener listener,  ImageLoader imageLoader,
                             DisplayImageOptions options) {
		mContext = context;
		this.imageLoader = imageLoader;
		this.options = options;
		mInflater = LayoutInflater.from(mContext);
		this.listener = listener;
		groupList.add("产权证");
		groupList.add("产权证身份证");
		groupList.add("独家协议");
	}

	/**
	 * Null or empty input is ignored. Otherwise the lists are appended, so the first three lists
	 * added line up with the three groups.
	 */
	public void addList(List<List<PictureBean>> child) {
		if (child != null && child.size() > 0) {
			childList.addAll(child);
			this.notifyDataSetChanged();
		}
	}

	public String getGroupTitleByPosition(int groupPosition) {
		return groupList.get(groupPosition);
	}

	/**
	 * Returns the group's whole picture list and ignores childPosition, since each group has a
	 * single child row.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public void notifyChild(int position, PictureBean bean) {
		if (childList.get(position) != null) {
			childList.get(position).add(bean);
			this.notifyDataSetChanged();
		}

	}

	/**
	 * remove(int) removes by index, so childPosition here is an index into the group's picture
	 * list, not a child row.
	 */
	public void removeChild(int position, int childPosition) {
		if (childList.get(position) != null) {
			childList.get(position).remove(childPosition);
			this.notifyDataSetChanged();
		}

	}

	/**
	 * Each group always has one child; the grid inside that row holds all of the group's pictures.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	class Holder {
		GridView gv;
	}


	@Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

		// Every call makes a new view, grid and SolePicturesAdapter without reusing convertView,
		// so each redraw rebuilds the grid from the current list.
		Holder holder = new Holder();
		View view = mInflater.inflate(R.layout.item_child_, null);
		holder.gv = (GridView) view.findViewById(R.id.gv);
		holder.gv.setNumColumns(4);
		holder.gv.setGravity(Gravity.CENTER);
		holder.gv.setHorizontalSpacing(10);
		List<PictureBean> list = childList.get(groupPosition);
		SolePicturesAdapter adapter = new SolePicturesAdapter(groupPosition,
				ExpandOperateAdapter.this, mContext, imageLoader, options);
		adapter.addList(list);
		holder.gv.setAdapter(adapter);
		holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				PictureBean selectedItem = (PictureBean) parent
						.getItemAtPosition(position);
				// childPosition is always 0 here because each group has one child; the picture
				// identifies the tapped item.
				listener.onItemClick(groupPosition, childPosition, selectedItem);

			}
		});
		return view;
	}

	public Object getGroup(int groupPosition) {
		if (groupList.size() > 0) {
			Object string = groupList.get(groupPosition);
			return string;
		} else {
			return null;
		}

	}

	public int getGroupCount() {
		return groupList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class GroupHolder {
		TextView tvTitle = null;
		CheckBox cbCompensation = null;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		GroupHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_group, null);
			holder = new GroupHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.cbCompensation = (CheckBox) convertView
					.findViewById(R.id.cbCompensation);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Recycled group views have the checkbox visibility set again for their group each time.
		if (groupPosition <= 1) {
			holder.cbCompensation.setVisibility(View.GONE);
		} else {
			holder.cbCompensation.setVisibility(View.VISIBLE);
		}

		// childList must already hold a list for this group index, or get throws. With 3 pictures,
		// the title reads as the group title followed by (3).
		if (childList.get(groupPosition) != null
				&& childList.get(groupPosition).size() > 0) {
			holder.tvTitle.setText(groupList.get(groupPosition) + "("
					+ childList.get(groupPosition).size() + ")");
		} else {
			holder.tvTitle.setText(groupList.get(groupPosition));
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
