/*
 * Feeds a String array to a wheel through WheelHighlightAdapter and passes currentValue to the
 * superclass. A null array gives zero items, and getItemText returns the entry at the index as it
 * is.
 */
package com.valtavan.erp.adatper;

import android.content.Context;

import com.valtavan.common.adapter.WheelHighlightAdapter;

/**
 * 字符串数组的滚轮适配器，选中项高亮。
 */
public class WheelAdapter extends WheelHighlightAdapter {
    private final String[] items;

    public WheelAdapter(Context context, String[] items, int currentValue) {
        super(context, currentValue);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index];
    }
}
