/*
 * Builds a scan page entirely in code: a title, a text field and a confirm button in a vertical
 * layout. Confirming with non-blank text returns that text to the caller as RESULT_OK under
 * EXTRA_RESULT and closes the page; blank text only shows a hint toast.
 */
package com.valtavan.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 扫一扫。本机没有可用的相机扫码时，由用户输入二维码内容；内容以 {@link #EXTRA_RESULT} 返回给发起页
 */
public class CaptureActivity extends BaseActivity {
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp is converted to pixels for the current screen density, for example 32 px at a
        // density of 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        final EditText input = new EditText(this);
        input.setHint("请输入二维码内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty and "  abc "
                // is returned as "abc".
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastSht("请输入二维码内容");
                    return;
                }
                onScanned(text);
            }
        });
    }

    private void onScanned(String text) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        // The result is set before finish() so that the caller receives it in onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
