/*
 * Binds CustomerInfo items from the ArrayAdapter base to list rows. The row layout is inflated
 * only when there is no reusable row, and the two text views are cached in a holder stored as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavan.xinpantong.adapter3.ArrayAdapter;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.util.ViewUtility;
import com.zenrorex.redpoint.R;

/**
 * 客户列表：每行显示姓名和手机号
 */
public class MyCustomerListViewAdapter extends ArrayAdapter<CustomerInfo> {
    private final Context context;

    public MyCustomerListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when its tag is this adapter's holder; any other
        // convertView is replaced by a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xpt_item_mycustomer, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) ViewUtility.findViewById(convertView, R.id.mycustomer_name);
            holder.tel = (TextView) ViewUtility.findViewById(convertView, R.id.mycustomer_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerInfo info = getItem(position);
        // A null item leaves both texts blank instead of throwing.
        holder.name.setText(info == null ? "" : info.getName());
        holder.tel.setText(info == null ? "" : info.getMobile());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView tel;
    }
}
