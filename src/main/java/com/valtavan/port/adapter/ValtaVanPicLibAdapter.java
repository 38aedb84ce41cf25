/*
 * Shows PictureItem images in grid cells with a checkbox each, and reuses cells through a
 * ViewHolder. At construction, initData copies each item's isCheck into two position-keyed maps:
 * initCheckedMap as the starting snapshot and checkStatMap as the working state. Both maps are
 * returned directly by their getters. getView loads the image with a listener that switches the
 * view to FIT_XY on failure or success, and sets the checkbox from checkStatMap. Nothing in this
 * class writes to either map after construction.
 */
package com.valtavan.port.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtavan.erp.util.ImageLoaderManager;
import com.valtavan.port.model.PictureItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ValtaVanPicLibAdapter extends BaseAdapter {
    /**
     * Starting checked state per position; after initData this class never writes to it.
     */
    private HashMap<Integer, Boolean> initCheckedMap;//保存数据选中状态
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PictureItem> mList;
    private ArrayList<String> pics = new ArrayList<String>();
    private DisplayImageOptions options;
    /**
     * Starts equal to the initial checked states and is handed out for callers to update; getView
     * draws the checkboxes from it.
     */
    private HashMap<Integer, Boolean> checkStatMap;

    /**
     * Keeps the supplied display options; the list-based constructor leaves them null.
     */
    public ValtaVanPicLibAdapter(Context mContext, ArrayList<PictureItem> dragpics, DisplayImageOptions options) {
        this.mContext = mContext;
        this.mList = dragpics;
        this.mInflater = LayoutInflater.from(mContext);
        this.options = options;
        checkStatMap = new HashMap<Integer, Boolean>();
        initCheckedMap = new HashMap<>();
        this.initData();
    }

    public ValtaVanPicLibAdapter(Context context, List<PictureItem> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        checkStatMap = new HashMap<Integer, Boolean>();
        initCheckedMap = new HashMap<>();
        this.initData();
    }

    /**
     * Keys are list positions 0 to size-1, so both maps are tied to the list order at
     * construction; removing or reordering items later does not shift the keys.
     */
    private void initData() {
        for (int i = 0, size = mList.size(); i < size; ++i) {
            getCheckStatMap().put(i, mList.get(i).isCheck());
            getInitCheckedMap().put(i, mList.get(i).isCheck());
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 为view 绑定布局文件
            convertView = mInflater
                    .inflate(R.layout.item_qfanglib_pic, null);
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.imgFangyuanPic);
            holder.ckb_item = (CheckBox) convertView.findViewById(R.id.ckb_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL is passed to LoadImg unchanged.
        String imgUrl = (mList.get(position)).pictureUrl;

        // The listener gets this cell's ImageView, so it can change the scale type even when the
        // failure callback runs.
        ImageLoaderManager.LoadImg(mContext, imgUrl, holder.mImageView,
                this.options, new AnimateFirstDisplayListener(holder.mImageView),null);

        // Checkboxes are drawn from checkStatMap; a position missing from the map falls back to
        // the item's own checked state.
        Boolean checked = getCheckStatMap().get(position);
        // setChecked runs on every bind, so a recycled checkbox does not keep the previous
        // position's state.
        holder.ckb_item.setChecked(checked != null ? checked : mList.get(position).isCheck());

        return convertView;
    }

    private class AnimateFirstDisplayListener implements ImageLoadingListener {
        /**
         * Target for the scale-type change; only the one-argument constructor sets it.
         */
        ImageView loadTargetView;
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());


        public AnimateFirstDisplayListener(ImageView imageView) {
            this.loadTargetView = imageView;
        }

        public AnimateFirstDisplayListener() {
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            // FIT_XY is set on failure too, so whatever image the loader shows then fills the
            // cell.
            loadTargetView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                loadTargetView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // Fades in over 500 ms only the first time this listener sees the URI; getView
                // makes a new listener for each load.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    public class ViewHolder {
        public ImageView mImageView;
        public CheckBox ckb_item;
    }

    /**
     * Returns the map itself, not a copy, so caller updates show up on the next bind of each cell.
     */
    public HashMap<Integer, Boolean> getCheckStatMap() {
        return checkStatMap;
    }

    /**
     * Returns the stored snapshot map itself; a caller writing to it changes what the class holds
     * as the starting state.
     */
    public HashMap<Integer, Boolean> getInitCheckedMap() {
        return initCheckedMap;
    }
}
