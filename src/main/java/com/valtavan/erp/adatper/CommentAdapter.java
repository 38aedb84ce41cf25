/*
 * Lists comment records, each in a row built in code rather than inflated. Each row has a top line
 * with the name, the branch and the time, and the content below it. addList appends records, and
 * getView reuses a Holder stored in each row's tag so views are built once per row.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.erp.model.ClinchRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 战报评论列表：评论人、部门、内容和时间。
 */
public class CommentAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ClinchRecordBean> mList = new ArrayList<ClinchRecordBean>();

    public CommentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so two calls keep both batches; a null list adds nothing but
     * still triggers a refresh.
     */
    public void addList(List<ClinchRecordBean> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ClinchRecordBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The first use of a row builds its views in Holder and stores the holder as the view's
        // tag; recycled rows read the holder back instead of rebuilding.
        if (convertView == null) {
            holder = new Holder(mContext);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ClinchRecordBean bean = getItem(position);
        holder.tvName.setText(bean.getName());
        holder.tvBranch.setText(bean.getOrgName());
        holder.tvContent.setText(bean.getContent());
        // An empty date shows nothing; otherwise the string is parsed with the pattern yyyy-MM-dd
        // HH:mm, and DateTimeUtils.getInterval turns the date into the text shown.
        holder.tvTime.setText(TextUtils.isEmpty(bean.getDate()) ? ""
                : DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(bean.getDate(), "yyyy-MM-dd HH:mm")));
        return convertView;
    }

    private static class Holder {
        final LinearLayout root;
        final TextView tvName, tvBranch, tvContent, tvTime;

        Holder(Context context) {
            // Twelve dp is converted to pixels for the current screen, for example 24 px at
            // density 2.0; half of it spaces the branch and the content.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            LinearLayout top = new LinearLayout(context);
            tvName = text(context, 14, 0xFF333333);
            tvBranch = text(context, 12, 0xFF999999);
            tvBranch.setPadding(pad / 2, 0, 0, 0);
            tvTime = text(context, 12, 0xFF999999);
            top.addView(tvName);
            // Zero width with weight 1 makes the branch take the leftover width of the row, which
            // pushes the time to the right edge.
            top.addView(tvBranch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            top.addView(tvTime);
            tvContent = text(context, 14, 0xFF666666);
            tvContent.setPadding(0, pad / 2, 0, 0);
            root.addView(top);
            root.addView(tvContent);
        }

        /**
         * Builds a TextView with its size in sp and an opaque ARGB color.
         */
        private static TextView text(Context context, int sp, int color) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setTextColor(color);
            return tv;
        }
    }
}
