/*
 * Sets a TextView's text, showing blank for null or empty and skipping a null view.
 */
package com.valtavan.xinpantong.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtil {

    /** 文字为空时显示空串（不显示 "null"） */
    public static void textInitData(TextView textView, String text) {
        if (textView != null) textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
