/*
 * List adapter whose rows each show one item's IDisplay display name.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.callback.IDisplay;

public class SearchItemV4Adapter<T extends IDisplay> extends CustomerListAdapter {

    public SearchItemV4Adapter(final Context context, final int itemLayoutId) {
        super(context, itemLayoutId);
    }

    class ViewHolder {
        TextView tv_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates the fixed item_search_v4 layout; the itemLayoutId given to the constructor
            // is only passed on to the superclass.
            convertView = mInflater.inflate(R.layout.item_search_v4, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The tag holds the holder so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(((IDisplay) getItem(position)).getDisplayName());
        return convertView;
    }
}
