/*
 * Recycler adapter that shows customer search results by name and reports a tap on a row's layout
 * to an optional IItemeCliclk listener, passing that row's bean. The list passed to the
 * constructor is kept and changed in place by add, addAll and reset, so the caller's list and
 * getDataList see the same contents.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.CommonSearchBean;

import java.util.List;

public class CustomerItemAdapter extends RecyclerView.Adapter<CustomerItemViewHolder> {

    private List<CommonSearchBean.CustomerDataBean.CustomerListBean> personList;

    IItemeCliclk iItemeCliclk;

    public void setIItemCliclkListener(IItemeCliclk iItemeCliclk) {
        this.iItemeCliclk = iItemeCliclk;

    }

    public CustomerItemAdapter(List<CommonSearchBean.CustomerDataBean.CustomerListBean> personList) {
        this.personList = personList;
    }

    public List<CommonSearchBean.CustomerDataBean.CustomerListBean> getDataList() {
        return personList;
    }


    /**
     * Each mutator takes a refresh flag so a caller can batch several changes and refresh once.
     * With false the list changes, but the view is not told until a later notify.
     */
    public void add(CommonSearchBean.CustomerDataBean.CustomerListBean bean, boolean refresh) {
        personList.add(bean);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void addAll(List<CommonSearchBean.CustomerDataBean.CustomerListBean> list, boolean refresh) {
        personList.addAll(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void reset(boolean refresh) {
        personList.clear();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CustomerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_customer, parent, false);
        CustomerItemViewHolder vh = new CustomerItemViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CustomerItemViewHolder holder, int position) {
        final CommonSearchBean.CustomerDataBean.CustomerListBean bean = personList.get(position);
        // A new listener is set on every bind and captures the bean for this position, so a
        // recycled row reports the customer it now shows.
        holder.llSearchCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemeCliclk != null) {
                    iItemeCliclk.onItemCliclk(bean);
                }
            }
        });
        holder.tvName.setText(bean.name);
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public interface IItemeCliclk {
        void onItemCliclk(CommonSearchBean.CustomerDataBean.CustomerListBean bean);
    }
}
