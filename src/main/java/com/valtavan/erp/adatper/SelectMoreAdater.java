/*
 * Builds a multi-select list of id-name items, where each row shows a title and a checkbox whose
 * left drawable follows the item's checked flag. Tapping a row flips the checkbox and tells an
 * optional listener whether the item was added or removed. The adapter never writes the new state
 * back into the bean, so the listener decides what to record. Subclasses can change the row layout
 * by overriding getLayoutId.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.CommomCheckIdNameBean;

import java.util.List;

public class SelectMoreAdater extends BaseAdapter {

    protected List<CommomCheckIdNameBean> mObjects;
    protected LayoutInflater mInflater;
    protected Context context;

    protected IAddDeleteListener iAddDeleteListener;

    public void setiAddDeleteListener(IAddDeleteListener iAddDeleteListener) {
        this.iAddDeleteListener = iAddDeleteListener;
    }

    public interface IAddDeleteListener {
        void onAddDelete(boolean isAdd, CommomCheckIdNameBean selectMoreBean);
    }

    public List<CommomCheckIdNameBean> getmObjects() {
        return mObjects;
    }

    /**
     * Replaces the list reference and redraws at once. The list is not copied, so later changes
     * made outside show up on the next redraw.
     */
    public void setmObjects(List<CommomCheckIdNameBean> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    public SelectMoreAdater(Context context) {
        mInflater = LayoutInflater.from(context.getApplicationContext());
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        if (mObjects != null && mObjects.size() > 0) {
            return mObjects.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mObjects == null ? null : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getLayoutId() {
        return R.layout.item_house_format;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so every row gets a new holder
        // and click listener for its position.
        View view = mInflater.inflate(getLayoutId(), parent, false);
        final PropHoder holder = new PropHoder(view);
        view.setTag(holder);

        final CommomCheckIdNameBean selectMoreBean = getmObjects().get(position);
        holder.title.setText(selectMoreBean.getDisplayName());

        // The checked and unchecked cases differ only in the drawable. setBounds with the
        // drawable's minimum size is needed because setCompoundDrawables draws nothing for a
        // drawable without bounds, unlike the WithIntrinsicBounds variant.
        if (selectMoreBean.isChecked()) {
            holder.checkBox.setChecked(true);
            Drawable drawable = context.getResources().getDrawable(R.drawable.house_property_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.checkBox.setChecked(false);

            Drawable drawable = context.getResources().getDrawable(R.drawable.house_property_unselect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);
        }

        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is toggled, and isAdd is the state after toggling, so tapping a
                // row shown unchecked reports true. Unless the listener updates the bean, the next
                // redraw shows the bean's old isChecked state again.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());

                if (iAddDeleteListener != null) {
                    iAddDeleteListener.onAddDelete(holder.checkBox.isChecked(), selectMoreBean);
                }
            }
        });

        return view;
    }

    public class PropHoder {

        public RelativeLayout rlSelect;
        public TextView title;
        public CheckBox checkBox;

        public PropHoder(View view) {
            rlSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
            title = (TextView) view.findViewById(R.id.tv_title);
            checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        }
    }

}
