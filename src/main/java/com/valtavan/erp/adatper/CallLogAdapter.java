/*
 * List adapter for call records that draws each row from two parallel lists: the adapter's own
 * items and a separate list set through the constructor or setmCallLogModels. The type text,
 * color, date and formatted name come from the separate list. The red-dot marker comes from the
 * adapter's item at the same index, so both lists must hold matching records in the same order.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.im.util.ECPDateUtil;
import com.valtavan.port.model.CallRecords;

import java.util.List;

/**
 * 通话记录 适配器 CallLogAdapter
 *
 */
public class CallLogAdapter extends SimpleBaseAdapter<CallRecords> {
    private List<CallRecords> mCallLogModels;

    public CallLogAdapter(Context context, List<CallRecords> mCallLogModels) {
        super(context);
        this.mCallLogModels = mCallLogModels;
    }

    public void setmCallLogModels(List<CallRecords> mCallLogModels) {
        this.mCallLogModels = mCallLogModels;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_lv_contact;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CallRecords serverbean = getItem(position);
        // This uses the same position as getItem, so this list must be at least as long as the
        // adapter's item list.
        CallRecords localBean = mCallLogModels.get(position);
        TextView tvContactName = holder.getView(R.id.tvContactName);
        TextView tvEntryStatus = holder.getView(R.id.tvEntryStatus);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvTime = holder.getView(R.id.tvTime);

        //设置通话类型文字
        tvStatus.setText(localBean.getTypeText());
        //设置通话类型的颜色
        tvStatus.setTextColor(getStatusTextColor(localBean.getType(), localBean.getNumber()));
        //设置日期显示
        String dateString = ECPDateUtil.getDateString(localBean.getDate(), 3);
        tvTime.setText(dateString);

        //设置小红点
        if (serverbean.getNumber() > 0) {
            tvEntryStatus.setVisibility(View.VISIBLE);
        } else {
            tvEntryStatus.setVisibility(View.GONE);
        }
        tvContactName.setText(localBean.getFormatName1());
        return convertView;
    }

    //通过通话类型显示颜色
    private int getStatusTextColor(int type, int number0Return1) {
        // Type 1 maps to green and type 3 to red. Type 2 maps to huanse, or to huise when the
        // number is above zero. Any other type keeps the huanse default set here.
        int color = context.getResources().getColor(R.color.huanse);
        switch (type) {
            case 1:// 接入
                color = context.getResources().getColor(R.color.green);
                break;
            case 2:// 外拨
                color = context.getResources().getColor(R.color.huanse);
                if (number0Return1 > 0) {
                    color = context.getResources().getColor(R.color.huise);
                }
                break;
            case 3:// 未接
                color = context.getResources().getColor(R.color.red);
                break;
        }

        return color;
    }
}
