/*
 * Feeds a grid of picture thumbnails. Once addList or deleteList has run, the grid starts with a
 * placeholder add tile, followed by the given pictures. Thumbnails load through a shared
 * ImageLoader, from a local URI when a file path is set and from a server path when one is set.
 * When an owning ExpandOperateAdapter and a parent position are given, each picture tile shows a
 * delete control. That control asks for confirmation and then has the owner remove the child.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.erp.model.PictureBean;
import com.valtavan.erp.util.ERPUtil;

import java.util.ArrayList;
import java.util.List;

public class SolePicturesAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<PictureBean> mlist = new ArrayList<PictureBean>();
	DisplayImageOptions options;
    ImageLoader imageLoader;
	/**
	 * Placeholder item that deleteList puts at the head of the list. The same instance is reused
	 * on every rebuild.
	 */
	private PictureBean bean;
	private int singleWidth;
	/**
	 * Used only by the delete button; with the three-argument constructor it stays null and
	 * parentPosition is -1, so the delete controls stay hidden.
	 */
	ExpandOperateAdapter adpater;
	int parentPosition;
	String IP;

	public SolePicturesAdapter(int parentPosition,ExpandOperateAdapter adpater, Context context, ImageLoader imageLoader,
			DisplayImageOptions options) {
		this.parentPosition = parentPosition;
		this.adpater = adpater;
		this.imageLoader = imageLoader;
		this.options = options;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		bean = new PictureBean();
		
		// Screen width, used in getView to size each thumbnail.
		singleWidth = ERPUtil.getScreenWidth(context);

	}
	
	
	public SolePicturesAdapter(Context context, ImageLoader imageLoader,
			DisplayImageOptions options) {
		this.parentPosition = -1;
		this.imageLoader = imageLoader;
		this.options = options;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		bean = new PictureBean();

		singleWidth = ERPUtil.getScreenWidth(context);

	}
	
	public void notifa(){
		this.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the list from scratch: the placeholder goes first, then the given pictures in
	 * reverse order. Example: [a, b, c] becomes [placeholder, c, b, a]. A null list leaves only
	 * the placeholder.
	 */
	public void addList(List<PictureBean> list){
		deleteList();
		if(list != null){
			for (int i = list.size() - 1; i >= 0; i--) {
				mlist.add(list.get(i));
			}
		}
		
		this.notifyDataSetChanged();
	}

	/**
	 * Assigns a new list rather than clearing the old one. A list reference taken from this
	 * adapter before the call no longer points at its data.
	 */
	public void deleteList() {
		mlist = new ArrayList<PictureBean>();
		mlist.add(bean);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mlist != null)
			return mlist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
			view = mInflater.inflate(R.layout.item_gv_sole_picture, null);

			final Holder holder = new Holder();
			holder.img = (ImageView) view.findViewById(R.id.iv);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Fits four square thumbnails per row after taking off 10 for each column. Example: a
			// screen width of 1080 gives (1080 - 40) / 4 = 260.
			lp.width = (singleWidth - 10 * 4) / 4;
			lp.height = (singleWidth - 10 * 4) / 4;
			holder.img.setLayoutParams(lp);
			
			holder.btnDel = (ImageButton) view.findViewById(R.id.iBtnDel);
			holder.btnDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle("删除提示");
					builder.setMessage("确定删除吗");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// position is the final parameter captured when this row was
									// inflated. The owner therefore receives this adapter's index,
									// which counts the placeholder at 0.
									adpater.removeChild(parentPosition,position);
									dialog.dismiss();
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});
			
			holder.llOperate = (LinearLayout) view.findViewById(R.id.llOperate);
			// A negative parentPosition, which the three-argument constructor sets, hides the
			// delete controls.
			if (parentPosition < 0) {
				holder.llOperate.setVisibility(View.GONE);
			}else {
				holder.llOperate.setVisibility(View.VISIBLE);
			}

		view.setTag(holder);

		if (mlist != null) {
			PictureBean bean = mlist.get(position);
			// 设置成默认图片
			if (bean.isDefaultAddImage()) {
				// The placeholder tile shows the add icon and hides the delete controls, even when
				// an owner is set.
				holder.img.setImageResource(R.drawable.icon_add);
				holder.llOperate.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(bean.getFilePath()))
					imageLoader.displayImage(bean.getUriPath(),
							holder.img, options);
				
				// When both paths are set, both loads are requested on the same ImageView. The
				// server one is requested second and is prefixed with IP.
				if (!TextUtils.isEmpty(bean.getServerPath())) {
					imageLoader.displayImage(IP
							+ bean.getServerPath(), holder.img,
							options);
				}
			}
		}

		return view;
	}

	class Holder {
		ImageView img = null;
		
		ImageButton btnDel;
		LinearLayout llOperate;
	}
}
