/*
 * Caches the six views of a colleague search row: the clickable container and the name, area,
 * branch, phone and position labels. All lookups happen once when the row is created, so
 * WorkmateItemAdapter can bind them without searching the view tree again.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

class WorkmateItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout llSearchWorkmate;
    TextView tvName;
    TextView tvArea;
    TextView tvBranch;
    TextView tvPhone;
    TextView tvPosition;

    WorkmateItemViewHolder(View view) {
        super(view);
        llSearchWorkmate = (LinearLayout) view.findViewById(R.id.ll_search_workmate);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvArea = (TextView) view.findViewById(R.id.tv_area);
        tvBranch = (TextView) view.findViewById(R.id.tv_branch);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvPosition = (TextView) view.findViewById(R.id.tv_position);
    }
}
