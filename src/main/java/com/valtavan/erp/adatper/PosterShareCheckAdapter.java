/*
 * Shows poster pictures that can be checked for sharing, built on BaseHolderAdapter. getHolder
 * supplies a Holder: initView finds the picture, check icon and type label, and initData binds one
 * SharePosterPic. A tap tells the listener, flips the bean's isChecked flag and redraws the list,
 * so the check icon always follows the bean's state. mContext and options come from the base
 * class.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtavan.erp.model.SharePosterPic;
import com.valtavan.erp.util.ImageLoaderManager;

public class PosterShareCheckAdapter extends BaseHolderAdapter<SharePosterPic> {
    /**
     * May be null; clicks still toggle the item without it.
     */
    ItemlickListener listener;

    public PosterShareCheckAdapter(Context mContext,
                                   DisplayImageOptions options, ItemlickListener listener) {
        super(mContext, options);
        this.listener = listener;
    }

    @Override
    public BaseHolderAdapter<SharePosterPic>.MyHolder<SharePosterPic> getHolder() {
        return new Holder();
    }

    class Holder extends BaseHolderAdapter<SharePosterPic>.MyHolder<SharePosterPic> {
        View convertView;
        ImageView mIvPicture;
        ImageView mIvCheck;
        TextView mTvSelectType;
        @Override
        public void initView(View view) {
            convertView = view;
            mIvPicture = (ImageView) convertView.findViewById(R.id.ivPicture);
            mIvCheck = (ImageView) convertView.findViewById(R.id.ivChoose);
            mTvSelectType = (TextView) convertView.findViewById(R.id.tvSelectType);
        }

        @Override
        public void initData(Object data, int position) {
            final SharePosterPic sharePosterPic = (SharePosterPic) data;
            String imgUrl = sharePosterPic.url;
            // A null or empty URL skips the image load.
            if (!TextUtils.isEmpty(imgUrl))
                ImageLoaderManager.LoadImg(mContext, imgUrl,
                        mIvPicture, options, null);
            mTvSelectType.setText(sharePosterPic.pictureTypeName);
            mIvCheck.setImageResource(sharePosterPic.isChecked ? R.drawable.ic_prohibit_checked : R.drawable.ic_prohibit_unchecked);

            // The click handler is replaced on every bind, so it always toggles the bean currently
            // bound to this view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener runs before the flag flips, so it sees the state from
                        // before the tap.
                        listener.onItemClick();
                    }
                    sharePosterPic.isChecked = !sharePosterPic.isChecked;
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * The callback has no arguments; receivers must scan the beans' isChecked flags to learn what
     * changed.
     */
    public interface ItemlickListener {
        void onItemClick();
    }
}
