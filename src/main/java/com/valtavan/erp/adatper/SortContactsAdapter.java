/*
 * Shows sorted contacts, with a letter header above the first contact of each letter group. An
 * entry-status label appears for contacts whose number is positive. It implements SectionIndexer
 * by using the first character of sortLetters as the section code, and getPositionForSection scans
 * the list for the first match. setmCallLogModels must supply the list before rows are drawn,
 * because getItemView and both index methods read it directly.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.erp.model.SortModel;

import java.util.List;
import java.util.Locale;

public class SortContactsAdapter extends SimpleBaseAdapter<SortModel> implements
        SectionIndexer {

    private List<SortModel> mCallLogModels;

    public SortContactsAdapter(Context context) {
        super(context);
    }

    public void setmCallLogModels(List<SortModel> mCallLogModels) {
        this.mCallLogModels = mCallLogModels;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_contact;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Positions beyond mCallLogModels are hidden instead of bound. This covers a row count
        // from the base class that is larger than this list.
        if (position < mCallLogModels.size()) {
        	convertView.setVisibility(View.VISIBLE);

            SortModel localBean = mCallLogModels.get(position);
            // The name, letter and header come from mCallLogModels, while the status flag comes
            // from the base adapter's item at the same position.
            SortModel mContent = (SortModel) getItem(position);

            TextView tvTitle = (TextView) holder.getView(R.id.title);
            TextView tvEntryStatus = (TextView) holder.getView(R.id.tvEntryStatus);
            TextView tvLetter = (TextView) holder.getView(R.id.catalog);

            int section = getSectionForPosition(position);

            // A header shows only on the first row of its section. For letters [A, A, B], rows 0
            // and 2 show A and B, and row 1 hides its header.
            if (position == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(localBean.sortLetters);
            } else {
                tvLetter.setVisibility(View.GONE);
            }

            tvTitle.setText(localBean.getFormatName());

            if (mContent.getNumber() > 0) {
                tvEntryStatus.setVisibility(View.VISIBLE);
            } else {
                tvEntryStatus.setVisibility(View.GONE);
            }
        } else {
        	convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character's code, so 'A' gives 65.
        return mCallLogModels.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan, so each header lookup may take a full pass over the list. It returns -1
        // when no row's first letter, upper-cased under the Chinese locale, matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mCallLogModels.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);

            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns no section labels.
        return null;
    }
}
