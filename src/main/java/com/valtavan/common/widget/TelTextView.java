/*
 * Shows any text set on it as space-separated groups of three, then four, characters, because the
 * setText override routes every setText(CharSequence, BufferType) call through getFormatPhone
 * before the TextView stores it.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TelTextView extends TextView {
    public TelTextView(Context context) {
        super(context);
    }

    public TelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The formatted value is a plain String, so spans on the incoming text are not kept.
        super.setText(getFormatPhone(text), type);
    }

    /**
     * 手机号码格式化
     *
     * @param phone   输入手机号码
     * @return 格式化后的手机号码
     */
    private String getFormatPhone(CharSequence phone) {
        String finalString = "";
        int index = 0;
        // A null text is treated as empty.
        String telString = phone == null ? "" : phone.toString().replace(" ", "");
        if (index + 3 < telString.length()) {
            finalString += telString.substring(index, index + 3) + " ";
            index += 3;
        }
        while (index + 4 < telString.length()) {
            finalString += telString.substring(index, index + 4) + " ";
            index += 4;
        }

        // The remainder follows with no trailing separator; e.g. "13812345678" gives "138 1234
        // 5678".
        finalString += telString.substring(index, telString.length());
        return finalString;
    }
}
