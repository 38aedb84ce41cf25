/*
 * Plain value object; its public fields are set only by its constructors, and mType stays null
 * unless the three-argument constructor is used.
 */
package com.valtavan.port.model;

import android.content.Context;

/**
 * 弹出底部布局按钮
 *
 */
public class ActionItem {
    // 定义文本对象
    public CharSequence mTitle;

    // 自定义名称

    public String mType;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Context context, int titleId) {
        this.mTitle = context.getResources().getText(titleId);
    }

    public ActionItem(Context context, CharSequence title, String mType) {
        this.mTitle = title;
        this.mType = mType;
    }

}
