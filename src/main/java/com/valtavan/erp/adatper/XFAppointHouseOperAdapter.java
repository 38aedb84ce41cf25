/*
 * Lists new-home appointment entries. Each row shows a name and a line of city, county and average
 * price per square metre, plus a delete control that removes the row. It reuses the appointment
 * row layout and hides the intent and type parts.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorex.redpoint.R;
import com.valtavan.common.adapter.BaseViewHolder;
import com.valtavan.common.adapter.RecyclerViewBaseAdapter;
import com.valtavan.erp.util.AgentUtil;
import com.valtavan.port.model.IAppointmentHouse;
import com.valtavan.port.model.ModelWrapper;

public class XFAppointHouseOperAdapter extends RecyclerViewBaseAdapter<IAppointmentHouse>{


    public XFAppointHouseOperAdapter(Context mContext) {
        super(mContext, R.layout.item_appointment_list_house);
    }

    @Override
    protected void setItemChildListener(final BaseViewHolder helper) {
        helper.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the row's current index is removed
                // even after earlier rows have moved.
                remove(helper.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        ((ViewGroup) holder.getView(R.id.tv_add_intent).getParent()).setVisibility(View.GONE);
        holder.setVisible(R.id.tv_type,false);
        // Items must be XFAppointHouseItem; any other IAppointmentHouse fails this cast.
        ModelWrapper.XFAppointHouseItem item= (ModelWrapper.XFAppointHouseItem) getItem(position);
        holder.setText(R.id.tvName,item.name);
        // joinStr gets two spaces as the separator. The price part is avgPrice followed by 元/㎡, so
        // 12000 becomes "12000元/㎡".
        holder.setText(R.id.tvdesc, AgentUtil.joinStr("  ",item.cityName,item.countyName,item.avgPrice+"元/㎡"));
    }
}
