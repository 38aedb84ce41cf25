/*
 * Holds the row container and name label of one history row. They are looked up once per inflated
 * view, so each later bind can use them without calling findViewById again.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

class SearchCustomerHistoryViewHolder extends RecyclerView.ViewHolder {
    LinearLayout llItem;
    TextView tvName;

    SearchCustomerHistoryViewHolder(View view) {
        super(view);
        llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        tvName = (TextView) view.findViewById(R.id.tv_name);
    }
}
