/*
 * A TextView that shows emoticons by passing its text through EmoticonUtil.emoji2CharSequence.
 */
package com.valtavan.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valtavan.im.util.EmoticonUtil;

/**
 * 可显示表情的 TextView
 */
public class CCPTextView extends TextView {

    public CCPTextView(Context context) {
        super(context);
    }

    public CCPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiText(String text) {
        // getTextSize returns pixels as a float; the cast drops the fraction before the size
        // reaches emoji2CharSequence.
        setText(EmoticonUtil.emoji2CharSequence(getContext(), text, (int) getTextSize()));
    }
}
