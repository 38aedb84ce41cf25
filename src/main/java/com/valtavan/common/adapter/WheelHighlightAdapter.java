/*
 * Wheel text adapter that restyles each item built by the base class: the item whose index equals
 * currentValue is drawn at 20sp in 0xFF333333, and all others at 16sp in 0xFF999999.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮文字适配器：当前选中的一项字体放大加深，其余变浅。
 */
public abstract class WheelHighlightAdapter extends AbstractWheelTextAdapter {
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;
    protected int currentValue;

    protected WheelHighlightAdapter(Context context, int currentValue) {
        super(context);
        this.currentValue = currentValue;
    }

    public void setCurrentValue(int currentValue) {
        // Does not redraw anything itself; the new highlight appears when getItem next builds the
        // items.
        this.currentValue = currentValue;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        // Items that are not TextViews are returned unstyled.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean current = index == currentValue;
            textView.setTextColor(current ? COLOR_CURRENT : COLOR_OTHER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? 20 : 16);
        }
        return view;
    }
}
