/*
 * Shows a list of past search strings in a RecyclerView and reports a tap on a row to an optional
 * listener. The adapter keeps a reference to the caller's list rather than a copy. add, addAll and
 * reset change that same list, and getDataList returns it.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorex.redpoint.R;

import java.util.List;

public class SearchCustomerHistoryAdapter extends RecyclerView.Adapter<SearchCustomerHistoryViewHolder> {
    private List<String> dataList;

    public SearchCustomerHistoryAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Stays null until setIItemCliclk is called, and taps on rows do nothing until then.
     */
    IItemCliclk iItemCliclk;

    public void setIItemCliclk(IItemCliclk iItemCliclk) {
        this.iItemCliclk = iItemCliclk;
    }

    public interface IItemCliclk {
        void onItemCliclk(String item);
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Passing refresh as false lets a caller batch several changes and redraw once. Until
     * notifyDataSetChanged runs, the RecyclerView may still hold the old item count.
     */
    public void add(String trend, boolean refresh) {
        dataList.add(trend);
        if (refresh) notifyDataSetChanged();
    }

    public void addAll(List<String> list, boolean refresh) {
        dataList.addAll(list);
        if (refresh) notifyDataSetChanged();
    }

    public void reset(boolean refresh) {
        dataList.clear();
        if (refresh) notifyDataSetChanged();
    }

    @Override
    public SearchCustomerHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_customer_history, parent, false);
        SearchCustomerHistoryViewHolder vh = new SearchCustomerHistoryViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(SearchCustomerHistoryViewHolder holder, int position) {
        // Captured as final so this row's click listener passes the string bound at this position.
        // When a recycled holder is bound again, it gets a new listener for its new string.
        final String model = dataList.get(position);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemCliclk != null) {
                    iItemCliclk.onItemCliclk(model);
                }
            }
        });

        holder.tvName.setText(model);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
