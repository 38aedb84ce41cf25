/*
 * Displays colleague search results in a RecyclerView, binding each person's name, area, branch,
 * phone and position. A tapped person is passed to an optional listener. The adapter works on the
 * list given to its constructor; add, addAll and reset change it in place, each optionally
 * followed by a full redraw.
 */
package com.valtavan.erp.adatper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.CommonSearchBean;

import java.util.List;

public class WorkmateItemAdapter extends RecyclerView.Adapter<WorkmateItemViewHolder> {
    private List<CommonSearchBean.PersonDataBean.PersonListBean> personList;

    public WorkmateItemAdapter(List<CommonSearchBean.PersonDataBean.PersonListBean> personList) {
        this.personList = personList;
    }

    /**
     * Left null until setIItemCliclkListener runs, and taps before then are ignored.
     */
    IItemeCliclk iItemeCliclk;

    public void setIItemCliclkListener(IItemeCliclk iItemeCliclk) {
        this.iItemeCliclk = iItemeCliclk;
    }

    public interface IItemeCliclk {
        void onItemCliclk(CommonSearchBean.PersonDataBean.PersonListBean person);
    }

    public List<CommonSearchBean.PersonDataBean.PersonListBean> getDataList() {
        return personList;
    }

    public void add(CommonSearchBean.PersonDataBean.PersonListBean person, boolean refresh) {
        personList.add(person);
        if (refresh) notifyDataSetChanged();
    }

    /**
     * With refresh false the change is not announced. The caller must then notify the adapter
     * before the RecyclerView next lays out, or its cached count can disagree with the list.
     */
    public void addAll(List<CommonSearchBean.PersonDataBean.PersonListBean> list, boolean refresh) {
        personList.addAll(list);
        if (refresh) notifyDataSetChanged();
    }

    public void reset(boolean refresh) {
        personList.clear();
        if (refresh) notifyDataSetChanged();
    }

    @Override
    public WorkmateItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_workmate, parent, false);
        WorkmateItemViewHolder vh = new WorkmateItemViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(WorkmateItemViewHolder holder, int position) {
        // Captured as final so the row's click listener reports the person bound here. A recycled
        // holder gets a new listener on its next bind.
        final CommonSearchBean.PersonDataBean.PersonListBean bean = personList.get(position);

        holder.llSearchWorkmate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemeCliclk != null) {
                    iItemeCliclk.onItemCliclk(bean);
                }
            }
        });

        holder.tvName.setText(bean.name);
        holder.tvArea.setText(bean.areaName);
        holder.tvBranch.setText(bean.orgName);
        holder.tvPhone.setText(bean.phone);
        // Wrapped in parentheses. Through string concatenation, a null position field shows as
        // "(null)".
        holder.tvPosition.setText("(" + bean.position + ")");
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }
}
