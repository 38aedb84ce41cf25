/*
 * Keeps the parent's clearable input and, after the parent's setup, switches each constructor to
 * the phone-number keyboard.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 输入手机号的可清空输入框（电话键盘）。
 */
public class TelClearableEditText extends ClearableEditText {

    public TelClearableEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public TelClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
