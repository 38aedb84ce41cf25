/*
 * Binds a list of PictureItem objects to grid cells, each showing an image, an optional cover
 * label and a picture-type label, and reuses cells through a ViewHolder kept in the view's tag.
 * Every getView call also recomputes the whole grid's height from the item count taken at
 * construction and the grid's current column count. It writes that height into the grid's layout
 * params so all rows fit. Images load through ImageLoaderManager with a fade-in listener and an
 * ImgLoaderListener that hides the cell's image when it is called.
 */
package com.valtavan.port.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.widget.MyAutoFitGridView;
import com.valtavan.erp.util.ImageLoaderManager;
import com.valtavan.port.model.PictureItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FangyuanDetailPicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PictureItem> mList;
    private ArrayList<String> pics = new ArrayList<String>();
    private MyAutoFitGridView gridView;
    private ViewGroup.LayoutParams params;
    private int columns = 0;
    /**
     * Item count fixed at construction and used only for the height calculation; getCount reads
     * mList live, so later list changes do not alter the computed height.
     */
    private int mCount = 0;
    private int gridViewHeight = 0;
    private int rowCount = 0;
    private int itemHeight = 0;
    private DisplayImageOptions options;

    private MyLogger mylogger = MyLogger.getLogger();

    /**
     * Keeps the supplied display options; the other constructor leaves options null, and that null
     * is what getView passes to LoadImg.
     */
    @SuppressLint("NewApi")
    public FangyuanDetailPicAdapter(Context mContext, MyAutoFitGridView gridView, ArrayList<PictureItem> dragpics, DisplayImageOptions options) {
        this.mContext = mContext;
        this.gridView = gridView;
        this.mList = dragpics;
        this.mInflater = LayoutInflater.from(mContext);
        this.options = options;
        mCount = dragpics.size();
    }

    @SuppressLint("NewApi")
    public FangyuanDetailPicAdapter(Context context, MyAutoFitGridView gridView, List<PictureItem> list) {
        this.mContext = context;
        this.mList = list;
        this.gridView = gridView;
        mInflater = LayoutInflater.from(context);
        mCount = list.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 为view 绑定布局文件
            convertView = mInflater
                    .inflate(R.layout.item_fangyuan_datail_pic, null);
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.imgFangyuanPic);
            holder.coverView = (TextView)convertView.findViewById(R.id.tvCover);
            holder.rlPictype = (RelativeLayout)convertView.findViewById(R.id.rlPictype);
            holder.picType = (TextView)convertView.findViewById(R.id.tvPictype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Height is rows of 100dp cells, plus 10dp, plus 20dp between each pair of rows, with each
        // term converted to pixels separately. With 3 columns, 6 items give 2 full rows and
        // 200+10+20 = 230dp; 7 items leave a partial row, so 3 rows and 300+10+40 = 350dp.
        columns = gridView.getmNumColumns();
        rowCount = mCount / columns;//完整的行数
        itemHeight = DisplayUtil.dip2px(mContext, 100);
        if (mCount % columns == 0) {
            gridViewHeight = itemHeight * rowCount + DisplayUtil.dip2px(mContext, 10) + DisplayUtil.dip2px(mContext, 20) * (rowCount - 1);
        } else {
            gridViewHeight = itemHeight * (rowCount + 1) + DisplayUtil.dip2px(mContext, 10) + DisplayUtil.dip2px(mContext, 20) * (rowCount);
        }
        // Setting the layout params again on each bind makes the grid lay out with the recomputed
        // height.
        params = gridView.getLayoutParams();
        params.height = gridViewHeight;
         gridView.setLayoutParams(params);
        PictureItem item = (PictureItem)getItem(position);
        // A recycled holder may carry the previous item's state, so both visibilities are set on
        // every bind; the type label is hidden only when the type string is exactly "LAYOUT".
        holder.coverView.setVisibility(item.isCover? View.VISIBLE:View.GONE);
        holder.rlPictype.setVisibility(TextUtils.equals("LAYOUT",item.getPictureType())? View.GONE:View.VISIBLE);
        holder.picType.setText(item.getPictureTypeName());

        String imgUrl = "";
        // Fills the {size} placeholder in the URL with 180x135; a null or empty URL becomes an
        // empty string for LoadImg.
        imgUrl = TextUtils.isEmpty(item.pictureUrl)? "": item.pictureUrl.replace("{size}","180x135");

        ImageLoaderManager.LoadImg(mContext, imgUrl, holder.mImageView,
                this.options, new AnimateFirstDisplayListener(),new ImgLoaderListener(holder));


        return convertView;
    }

    public class ViewHolder {
        public ImageView mImageView;
        public RelativeLayout rlPictype;
        public TextView picType;
        public TextView coverView;
    }
    /**
     * Hides the image of the holder that was bound when the load started, once ImageLoaderManager
     * calls handleDisImg.
     */
    private class ImgLoaderListener implements ImageLoaderManager.ImageLoaderManagerListener{
        ViewHolder holder ;

        public ImgLoaderListener(ViewHolder holder){
            this.holder = holder;
        }
        @Override
        public void handleDisImg() {
            holder.mImageView.setVisibility(View.GONE);
        }
    }
    private class AnimateFirstDisplayListener implements ImageLoadingListener {

        /**
         * Records URIs already faded in, so a repeat completion on this listener skips the
         * animation; getView creates a new listener for each bind, so the list starts empty for
         * every load.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // Only a non-null bitmap fades in, over 500 ms; the started, failed and cancelled
            // events do nothing.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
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
}
