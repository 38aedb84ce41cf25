/*
 * A full-screen-styled dialog with a code input, a refresh action and a confirm button, which
 * passes the user's actions to an OnListener. The views are looked up and their click handlers
 * wired in onCreate. show() then stretches the window to full width.
 */
package com.valtavan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

public class RoomNumberVerfiyDialog extends Dialog {



    Context mContext;
    OnListener listener;

    ImageView ivClose, ivVerfiy;
    EditText etImgVerify;
    TextView tvVerfiy;
    Button btnOk;

    public RoomNumberVerfiyDialog(Context context, OnListener listener) {
        super(context, R.style.custom_dialog_full_screen);
        this.mContext = context;
        this.listener = listener;

    }

    /**
     * The field is filled in onCreate, which runs when the dialog is first created or shown, so
     * this returns null before that; the caller can load a new image here after onImgVerifyClick.
     */
    public ImageView getIvVerfiy() {
        return ivVerfiy;
    }

    /**
     * Either callback may go to a null listener, in which case clicks do nothing.
     */
    public interface OnListener {

        void onBtnOkClick(String inputVal);

        void onImgVerifyClick();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_room_number_verfiy);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivVerfiy = (ImageView) findViewById(R.id.iv_verfiy);
        etImgVerify = (EditText) findViewById(R.id.et_img_code);
        tvVerfiy = (TextView) findViewById(R.id.tv_verfiy);
        btnOk = (Button) findViewById(R.id.btn_ok);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means a tap on the close icon after dismissal does nothing.
                if (RoomNumberVerfiyDialog.this.isShowing()) {
                    RoomNumberVerfiyDialog.this.dismiss();
                }
            }
        });

        etImgVerify.setText("");

        tvVerfiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImgVerifyClick();
                }
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, and input that is empty or all whitespace is dropped
                // without a call. The dialog stays open here, so closing it after a valid entry is
                // up to the listener.
                if (listener != null && !TextUtils.isEmpty(etImgVerify.getText().toString().trim())) {
                    listener.onBtnOkClick(etImgVerify.getText().toString().trim());
                }

            }
        });
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), when the window already exists, so
        // the full-width size and zero decor padding replace the theme's values.
        super.show();
        WindowManager.LayoutParams windowParams = this.getWindow()
                .getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(windowParams);
    }
}
