/*
 * Backs a draggable photo grid for editing personal pictures. list holds maps whose "item_image"
 * entry is a PersonImageBean, and listPic holds the same beans in the same order for the
 * full-screen viewer. An entry whose URL equals MyCenterEdit.addPicId is the add-photo button: it
 * is left out of pics, gets no click handler, cannot be dragged or dropped on, and cannot be
 * deleted. The grid widget calls setHideItem and reorderItems while dragging. deleteItem confirms
 * with a dialog, records the server id, removes the entry and re-adds the button when it is
 * needed.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.MyCenterEdit;
import com.valtavan.erp.activity.PersonalPictures;
import com.valtavan.erp.callback.DragGridBaseAdapter;
import com.valtavan.erp.model.PersonImageBean;
import com.valtavan.erp.widget.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyCenterDragAdapter extends BaseAdapter implements
		DragGridBaseAdapter {
	/**
	 * Position drawn invisible during a drag; -1 means no cell is hidden.
	 */
	private int mHidePosition = -1;
	private ArrayList<String> pics = new ArrayList<String>();// 文件名称列表
	/**
	 * Server ids of deleted pictures; entries with an empty id are not recorded. Callers read it
	 * through getDelList.
	 */
	public List<String> delList = new ArrayList<String>();// 已删除图片的id
	private Context mContext;
	private List<HashMap<String, Object>> list;
	private LayoutInflater mInflater;

	private DisplayImageOptions options;
	/**
	 * Must stay index-aligned with list, which is why reorderItems and deleteItem change both
	 * lists together.
	 */
	public List<PersonImageBean> listPic;// 用于查看大图的list

	private int width;
	/**
	 * Despite the name, this is the side length of one square cell.
	 */
	private int height;
	private RelativeLayout.LayoutParams lp;// 用于设置图片的大小
	private DragGridView dragGridView;// dragGridView

	public List<String> getDelList() {
		return delList;
	}

	public MyCenterDragAdapter(Context mContext, DragGridView dragGridView,
			ArrayList<HashMap<String, Object>> dragpics,
			DisplayImageOptions options, List<PersonImageBean> listPic) {
		this.mContext = mContext;
		this.dragGridView = dragGridView;
		this.list = dragpics;
		mInflater = LayoutInflater.from(mContext);
		this.options = options;
		this.listPic = listPic;
		// 初始化文件名称列表
		int count = list.size();
		for (int i = 0; i < count; i++) {
			String picurl = ((PersonImageBean) list.get(i).get("item_image"))
					.getUrl();
			// The add-photo entry has no real picture, so it is kept out of the URL list.
			if (!MyCenterEdit.addPicId.equals(picurl)) {
				pics.add(picurl);
			}
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		// Cell side is a quarter of the screen width after a 20px margin. For example, a 1080px
		// screen gives (1080-20)/4 = 265px for both width and height.
		height = (width - 20) / 4;
		lp = new RelativeLayout.LayoutParams(height, height);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing convertView, so visibility and
		// click state from a recycled cell never carry over.
		convertView = mInflater.inflate(R.layout.list_pic_item, null);
		ImageView mImageView = (ImageView) convertView
				.findViewById(R.id.imgListitem);

		mImageView.setLayoutParams(lp);

		// 最后一项的url可能是本地资源id
		String imgUrl = ((PersonImageBean) list.get(position).get(
				"item_image")).getUrl();
		// Only the last cell may hold a drawable resource id in place of a URL. If parseInt throws
		// NumberFormatException, the value is treated as a normal URL and loaded through
		// ImageLoader.
		if (position == list.size() - 1) {
			try {
				int sourceId = Integer.parseInt(((PersonImageBean) list.get(
						position).get("item_image")).getUrl());
				mImageView.setImageResource(sourceId);
			} catch (Exception e) {
				ImageLoader.getInstance().displayImage(imgUrl, mImageView,
						options, new AnimateFirstDisplayListener());
			}
		} else {
			ImageLoader.getInstance().displayImage(imgUrl, mImageView, options,
					new AnimateFirstDisplayListener());
		}
		if (MyCenterEdit.addPicId.equals(imgUrl)) {
			mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		// 添加 key
		convertView.setTag(imgUrl);
		final int index = position;
		if (!MyCenterEdit.addPicId.equals(imgUrl)) {// 添加照片的按钮不能点击
			mImageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(mContext,
							PersonalPictures.class);
					intent.putExtra(Extras.LIST_KEY,
							getImageList(MyCenterDragAdapter.this.listPic));
					// The index counts grid cells, while getImageList drops the add-photo entry.
					// The two match only while that entry sits after every real picture.
					intent.putExtra("IMAGE_POSITION", index);
					mContext.startActivity(intent);

				}

			});
		}
		// INVISIBLE keeps the cell's slot in the layout while the dragged copy moves.
		if (position == mHidePosition) {
			convertView.setVisibility(View.INVISIBLE);
		}
		ViewGroup.LayoutParams params = dragGridView.getLayoutParams();
		// Resizes the host grid on every cell bind. More than 4 items gives two rows
		// (height*2+25), otherwise one row (height+10). With 265px cells, 5 items gives 555px and
		// 3 items gives 275px.
		if (this.getCount() > 4) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = height * 2 + 25;
			dragGridView.setLayoutParams(params);
		} else {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = height + 10;
			dragGridView.setLayoutParams(params);
		}

		return convertView;
	}

	/** 外网图片的url地址集合 **/
	private ArrayList<String> getImageList(List<PersonImageBean> listPic) {
		// This local list shadows the adapter's list field.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < listPic.size(); i++) {
			PersonImageBean user = listPic.get(i);
			if (!MyCenterEdit.addPicId.equals(user.getUrl())) {
				list.add(user.getUrl());
			}
		}
		return list;
	}

	/**
	 * Fades a loaded image in over 500ms the first time its URI finishes loading for this
	 * listener. Each displayImage call creates a new listener, so its displayedImages list starts
	 * empty for every load.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Moves the entry at oldPosition to newPosition by adjacent swaps in both list and listPic,
	 * shifting the entries between them by one. Nothing moves if either end is the add-photo
	 * entry. For example, old 0 and new 2 on [A,B,C] gives [B,A,C] and then [B,C,A]. pics is
	 * rebuilt afterwards in every case.
	 */
	public void reorderItems(int oldPosition, int newPosition) {
		/** 交换拖动式图片排序，如果要拖动的图片的位置和被拖动的图片的位置都不是＂添加图片＂，这样可以执行代码所有的拖拉动作 **/
		HashMap<String, Object> temp = list.get(oldPosition);
		String addpicId = ((PersonImageBean) temp.get("item_image"))
				.getUrl();
		String addpicId2 = ((PersonImageBean) list.get(newPosition).get(
				"item_image")).getUrl();
		if (!MyCenterEdit.addPicId.equals(addpicId2)) {
			if (!MyCenterEdit.addPicId.equals(addpicId)) {

				if (oldPosition < newPosition) { // 向后退
					for (int i = oldPosition; i < newPosition; i++) {
						Collections.swap(list, i, i + 1); // 在list中执行向后移动的操作
						Collections.swap(listPic, i, i + 1);
					}
				} else if (oldPosition > newPosition) { // 向前进
					for (int i = oldPosition; i > newPosition; i--) {
						Collections.swap(list, i, i - 1);
						Collections.swap(listPic, i, i - 1);
					}
				}
				// After the swap loop temp already sits at newPosition, so set writes the same
				// entry back. When both positions are equal, no swap happens.
				list.set(newPosition, temp);
			}
		}
		reflashPics();
	}

	/**
	 * notifyDataSetChanged redraws the grid so the cell at the new hide position turns invisible.
	 */
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		notifyDataSetChanged();
	}

	/**
	 * Does nothing for the add-photo entry. The dialog cannot be dismissed with back because
	 * setCancelable(false) is set, and only the positive button changes data.
	 */
	public void deleteItem(final int position) {
		// 不能删除添加图片键
		String imgUrl = ((PersonImageBean) list.get(position).get(
				"item_image")).getUrl();
		if (!MyCenterEdit.addPicId.equals(imgUrl)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("确定删除吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							String id = ((PersonImageBean) list
									.get(position)
									.get("item_image")).getId();
							if (!TextUtils.isEmpty(id)) {
								delList.add(id);
							}
							// pics is removed here and then fully rebuilt by reflashPics below.
							// list and listPic lose the same index so they stay aligned.
							pics.remove(position);
							list.remove(position);
							listPic.remove(position);
							int picCount = list.size();

							// When 1 to 7 entries remain and the last is not the add-photo entry,
							// a fresh one is appended to both list and listPic. For example, 8
							// real pictures drop to 7 on delete, and the add button returns.
							if (picCount < 8
									&& picCount > 0) {
								PersonImageBean personImageBean = (PersonImageBean) list
										.get(picCount - 1).get(
												"item_image");
								String imgUrl = personImageBean.getUrl();
								if (!imgUrl
										.equals(MyCenterEdit.addPicId)) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									PersonImageBean bean = new PersonImageBean(
											MyCenterEdit.addPicId);
									map.put("item_image",
											bean);
									list.add(map);
									listPic.add(bean);
								}
							}
							reflashPics();
							notifyDataSetChanged();
						}
					}).setNegativeButton("取消", null);
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	/**
	 * Builds a one-second shake that moves 10px diagonally, repeating CycleTimes times through
	 * CycleInterpolator.
	 */
	private Animation shakeAnimation(int CycleTimes) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
		translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	/**
	 * Rebuilds pics from the current order of list, skipping the add-photo entry. picStr joins the
	 * same URLs with "#".
	 */
	public void reflashPics() {
		int count = list.size();
		pics.clear();
		StringBuffer picStr = new StringBuffer("");
		for (int i = 0; i < count; i++) {
			String picurl = ((PersonImageBean) list.get(i).get("item_image"))
					.getUrl();
			if (!MyCenterEdit.addPicId.equals(picurl)) {
				pics.add(picurl);
				if (i == 0) {
					picStr.append(picurl);
				} else {
					picStr.append("#");
					picStr.append(picurl);
				}
			}
		}
	}
}
