/*
 * A Toast that shows its text in the toast_layout view. Each showToast method sets the text and
 * the duration and returns this toast, so the caller has to call show() on the result itself.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrorex.redpoint.R;

public class MyToast extends Toast {
    TextView chapterNameTV;

    public MyToast(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_layout, null);
        // Every setter writes to this view, so the layout must contain a tvContent TextView.
        chapterNameTV = (TextView) view.findViewById(R.id.tvContent);
        setView(view);

    }

    public MyToast showToastL(String str) {
        chapterNameTV.setText(str);
        setDuration(Toast.LENGTH_LONG);
        return this;
    }

    public MyToast showToastS(String str) {
        chapterNameTV.setText(str);
        setDuration(Toast.LENGTH_SHORT);
        return this;
    }

    public MyToast showToastL(int strId) {
        chapterNameTV.setText(strId);
        setDuration(Toast.LENGTH_LONG);
        return this;
    }

    public MyToast showToastS(int strId) {
        chapterNameTV.setText(strId);
        setDuration(Toast.LENGTH_SHORT);
        return this;
    }


}
