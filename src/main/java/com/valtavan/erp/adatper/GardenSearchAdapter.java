/*
 * Recycler adapter for a single-choice list of garden search results, where the selected row is
 * tracked by index rather than on the item. Each row shows the garden name and the item's
 * checkCount. The name is colored color_FCB836 when selected and color_7E otherwise. A tap on a
 * row's parent layout reaches the IClickListener with the row's position.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.adapter.BaseViewHolder;
import com.valtavan.common.adapter.RecyclerViewBaseAdapter;
import com.valtavan.common.callback.IClickListener;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.port.model.ModelWrapper;

public class GardenSearchAdapter extends RecyclerViewBaseAdapter<ModelWrapper.SearchBuildingResult> implements
        View.OnClickListener {
    /**
     * This starts at 0, so the first row is highlighted before any tap.
     */
    private int selectPos = 0;

    public GardenSearchAdapter(Context context, @LayoutRes int layoutResId, IClickListener clickListener) {
        super(context, layoutResId);
        this.clickListener = clickListener;
    }

    public void switchSelectedState(int pos) {
        // A repeat of the current index does nothing. Any other change redraws every row, since
        // both the old and the new selected rows need new colors.
        if (selectPos == pos) return;

        selectPos = pos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    private IClickListener clickListener;

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final ModelWrapper.SearchBuildingResult item = getItem(position);
        holder.setText(R.id.tvText, getItem(position).gardenName);
        holder.setText(R.id.tvText, getItem(position).gardenName);

        // A count of zero shows an empty string instead of 0.
        ViewUtils.setVisibleTextViewText(holder.<TextView>getView(R.id.tvNumber),
                item.checkCount == 0 ? "" : String.valueOf(item.checkCount));
        holder.setTextColor(R.id.tvText, position == selectPos ?
                context.getResources().getColor(R.color.color_FCB836) : context.getResources().getColor(R.color.color_7E));
        holder.setTag(R.id.ll_parent, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        final View view = holder.getView(R.id.ll_parent);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.clickPosition(this, (int)v.getTag());
        }
    }
}
