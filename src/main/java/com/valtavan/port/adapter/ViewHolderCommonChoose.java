/*
 * Holds a list row's name label, "more" icon and checkbox for reuse; each one starts null.
 */
package com.valtavan.port.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderCommonChoose {
    public TextView tvItemName = null;
    public ImageView imgMore = null;
    public CheckBox ckb_item = null;
}
