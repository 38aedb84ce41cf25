/*
 * Caches the views of one house row so an adapter finds them once and reuses them. They include
 * the title, price, floor, room count and area texts, status and update texts, room key and
 * related labels, icons, a position-choose control, a refresh area and a checkbox. Every field
 * starts null, including those without an initializer.
 */
package com.valtavan.port.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHouse {
    public TextView tv_title = null;// 标题
    public TextView tv_price = null;
    public TextView tv_floor = null;
    public TextView tv_roomnum = null;
    public TextView tv_area = null;

    public TextView tv_valid = null;
    public TextView tv_roomstat = null;
    public TextView tv_updated = null;

    public TextView tv_yesterdayCount = null;
    public TextView tv_refresh = null;

    public TextView tv_roomkey_num;
    public TextView tv_room_key = null;
    public TextView tv_room_du = null;
    public TextView tv_room_kan = null;
    public TextView tv_room_jie = null;
    public TextView tv_room_wei = null;
    public TextView tv_room_qian = null;

    public ImageView imgRoomKey = null;
    public ImageView ivRightArrow;
    public ImageView ivGold = null;

    /**
     * Typed as plain View, so any layout or widget can be assigned.
     */
    public View rlPosChoose;
    public TextView tvPosButton;
    public ImageView ivPosIcon;
    public View llay_refresh = null;
    public View llContainer = null;

    public CheckBox ckb_item = null;
    public ImageView ivIcon = null;

}
