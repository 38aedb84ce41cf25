/*
 * Single-choice list adapter that shows each IDisplay's display name in a TextView, colouring the
 * item at selectIndex with qf_green and the rest with color_47. Changing the list or the selection
 * refreshes the view through notifyDataSetChanged.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavan.callback.IDisplay;
import com.zenrorex.redpoint.R;

import java.util.List;

/**
 * 筛选选项的单选列表，选中项用主题色显示。
 */
public class FilterOptionAdater extends BaseAdapter {
    private final Context context;
    private List<? extends IDisplay> mObjects;
    private int selectIndex;

    /**
     * selectIndex is a list position; any value that matches no position, such as -1, leaves every
     * item in the normal colour.
     */
    public FilterOptionAdater(Context context, int selectIndex) {
        this.context = context;
        this.selectIndex = selectIndex;
    }

    public List<? extends IDisplay> getmObjects() {
        return mObjects;
    }

    public void setmObjects(List<? extends IDisplay> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes the list has been set.
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding, gravity and text size are applied only to newly created views; recycled
        // TextViews keep them, so only the text and colour are reset for each row.
        if (convertView == null) {
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(mObjects.get(position).getDisplayName());
        textView.setTextColor(context.getResources().getColor(position == selectIndex ? R.color.qf_green : R.color.color_47));
        return textView;
    }
}
