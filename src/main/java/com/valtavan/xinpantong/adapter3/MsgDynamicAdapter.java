/*
 * Binds plan-message items to list rows. Each row is inflated once from xpt_item_msg_dynamic, and
 * its child views are cached in a holder stored as the row's tag, so a recycled row skips the view
 * lookups. Title, content and creation time are set as text. The image view is shown with a
 * 400x300 auto-sized thumbnail only when the item has an image URL.
 */
package com.valtavan.xinpantong.adapter3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.adapter.CustomerListAdapter;
import com.valtavan.common.util.BitmapHelper2;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.xinpantong.constant.ImageLoaderConstant;
import com.valtavan.xinpantong.util.ViewUtility;

public class MsgDynamicAdapter extends CustomerListAdapter<ModelWrapper.XPTPlanMessage> {
    Context mContext;
    LayoutInflater mInflater;

    private final SharedPreferences spCache;

    public MsgDynamicAdapter(Context context) {
        super(context, -1);
        this.mContext = context;
        this.spCache = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BillingDetailsHolder holder;
        // A recycled view without a tag is also inflated afresh, so the cast in the else branch
        // only ever meets views that carry a holder.
        if (convertView == null || convertView.getTag() == null) {
            //加载布局
            convertView = mInflater.inflate(R.layout.xpt_item_msg_dynamic, parent, false);
            holder = new BillingDetailsHolder(convertView);
            //设置标签
            convertView.setTag(holder);
        } else {
            holder = (BillingDetailsHolder) convertView.getTag();
        }
        ModelWrapper.XPTPlanMessage info = getItem(position);
        holder.tvTittle.setText(info.title);
        holder.tvContent.setText(info.content);
        holder.tvTime.setText(info.createTime);

        // Visibility is set on both branches because a recycled row may still show the previous
        // item's state. A null or empty URL hides the image.
        if(!TextUtils.isEmpty(info.imgUrl)){
            holder.ivContent.setVisibility(View.VISIBLE);
            ImageLoaderConstant.imageLoader.displayImage(BitmapHelper2.getAutoSize(info.imgUrl, "400x300"), holder.ivContent, ImageLoaderConstant.thumbnailDisplayImageOptions);
        }else {
            holder.ivContent.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Keeps the four child views of one inflated row, looked up once in the constructor.
     */
    class BillingDetailsHolder {
        TextView tvTittle;
        TextView tvTime;
        ImageView ivContent;
        TextView tvContent;
        public BillingDetailsHolder(View child) {
            tvTittle = (TextView) ViewUtility.findViewById(child, R.id.tvTittle);
            tvTime = (TextView) ViewUtility.findViewById(child, R.id.tvTime);
            ivContent = (ImageView) ViewUtility.findViewById(child, R.id.ivContent);
            tvContent = (TextView) ViewUtility.findViewById(child, R.id.tvContent);
        }
    }

}
