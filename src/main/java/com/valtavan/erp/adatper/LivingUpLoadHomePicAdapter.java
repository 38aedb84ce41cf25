/*
 * Recycler adapter that shows a list of image entries, each as a picture loaded from its url with
 * its room type below it. The list can be given at construction or replaced with setDatas. A tap
 * on a row's picture goes to the optional ClickListener with the current adapter position and that
 * entry.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtavan.erp.model.BrowseImageBean;
import com.valtavan.erp.util.ImageLoaderManager;

import java.util.List;

public class LivingUpLoadHomePicAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BrowseImageBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;

    public LivingUpLoadHomePicAdapter(Context context) {
        // The adapter starts with no list; getItemCount treats null as empty until setDatas is
        // called.
        this(null, context);
    }

    public LivingUpLoadHomePicAdapter(List<BrowseImageBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The same placeholder drawable shows while loading, for an empty url and on failure.
        // Images are cached in memory and on disk and honor EXIF orientation. They decode as
        // RGB_565, which uses two bytes per pixel instead of four but has no alpha.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.qf_default)
                .showImageForEmptyUri(R.drawable.qf_default)
                .showImageOnFail(R.drawable.qf_default).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 设置数据并刷新列表
     *
     */
    public void setDatas(List<BrowseImageBean> datas) {
        // The list reference is replaced, not copied, and the whole list is redrawn.
        mDatas = datas;
        notifyDataSetChanged();

    }

    public List<BrowseImageBean> getDatas() {
        return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(mInflater.inflate(R.layout.item_living_upload_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PicViewHolder picViewHolder = (PicViewHolder) holder;
        BrowseImageBean browseImageBean = mDatas.get(position);
        // 加载图片的内容
        ImageLoaderManager.LoadImg(mContext, browseImageBean.url, picViewHolder.ivPicture, mOptions, null);
        picViewHolder.tvType.setText(browseImageBean.roomType);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView ivPicture;
        private TextView tvType;

        public PicViewHolder(View itemView) {
            super(itemView);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            // The listener is on the picture alone, not on the whole row.
            ivPicture.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) during a layout change, in which case
                // the click is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // 传position,BrowseImageBean
                mListener.onClick(position, mDatas.get(position));
            }
        }
    }

    private ClickListener mListener;

    public interface ClickListener {
        void onClick(int position, BrowseImageBean browseImageBean);
    }

    /**
     * The listener can be set or replaced at any time; taps before it is set are ignored.
     */
    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }
}
