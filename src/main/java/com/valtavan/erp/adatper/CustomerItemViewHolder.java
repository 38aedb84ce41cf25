/*
 * Holder for one customer search row that keeps the row's clickable layout and name text view, so
 * binding skips repeated view lookups.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

class CustomerItemViewHolder extends RecyclerView.ViewHolder {
    LinearLayout llSearchCustomer;
    TextView tvName;

    CustomerItemViewHolder(View view) {
        super(view);
        llSearchCustomer = (LinearLayout) view.findViewById(R.id.ll_search_customer);
        tvName = (TextView) view.findViewById(R.id.tv_name);
    }
}
