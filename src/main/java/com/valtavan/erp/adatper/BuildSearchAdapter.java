/*
 * Recycler adapter for a list of building items whose checked flag is toggled in place on the item
 * model. Each row shows the building name, a selected or unselected background on the checkbox
 * view, and an optional left indent. A tap on a row's content view reaches the IClickListener with
 * the row position, which the listener can pass back to switchSelectedState.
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
import com.valtavan.port.model.ModelWrapper;

public class BuildSearchAdapter extends RecyclerViewBaseAdapter<ModelWrapper.BuildItem>implements View.OnClickListener {
    private IClickListener clickListener;
    private boolean multiGarden;

    public BuildSearchAdapter(Context context, @LayoutRes int layoutResId,boolean multiGarden, IClickListener clickListener) {
        super(context, layoutResId);
        this.multiGarden=multiGarden;
        this.clickListener=clickListener;
    }

    /**
     * Flips the item's own checked flag and redraws only that row, so selection survives scrolling
     * and several rows can be checked at once.
     */
    public void switchSelectedState(int postion){
        final ModelWrapper.BuildItem model = getItem(postion);
        model.setChecked(!model.isChecked());
        notifyItemChanged(postion);
    }

    public boolean isSelectPostion(int postion){
        return getItem(postion).isChecked();
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final ModelWrapper.BuildItem item=getItem(position);
        holder.setText(R.id.tvText, getItem(position).buildName);
        final TextView textView=holder.getView(R.id.tvText);
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        // With multiGarden set, the name is indented on the left by the common_margin_v4
        // dimension; otherwise all margins are zero.
        if(multiGarden){
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.common_margin_v4),0,0,0);
        }else{
            params.setMargins(0,0,0,0);
        }
        textView.setLayoutParams(params);
        holder.setBackgroundRes(R.id.cb_selected,item.isChecked()?R.drawable.house_property_select:R.drawable.house_property_unselect);
        // The row position is stored as the tag so that the one shared click handler can tell
        // which row was tapped.
        holder.setTag(R.id.contentView,position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder= super.onCreateViewHolder(parent, viewType);
        final View view=viewHolder.getView(R.id.contentView);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            // The tag holds the position from the row's last bind, so the listener gets the row as
            // it is currently bound.
            clickListener.clickPosition(this,(int)v.getTag());
        }
    }
}
