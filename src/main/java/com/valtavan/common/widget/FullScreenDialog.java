/*
 * Shows the room-number verification layout as a full-width dialog and forwards its buttons to an
 * OnListener. The close icon dismisses the dialog, the image and its text both ask for a new code
 * image, and the OK button reports a confirm. Every show also asks for a new image. Callers reach
 * the image view and the code field through the two getters.
 */
package com.valtavan.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenrorex.redpoint.R;

/**
 * 全屏宽的图片验证码对话框：显示时和点图片 / "换一张"时请求新验证码，确定交给监听处理。
 */
public class FullScreenDialog extends Dialog {
    private final OnListener listener;
    private final ImageView ivVerfiy;
    private final EditText etImgVerify;

    public FullScreenDialog(Context context, OnListener listener) {
        super(context, R.style.custom_dialog_full_screen);
        this.listener = listener;
        setContentView(R.layout.dialog_room_number_verfiy);
        ivVerfiy = (ImageView) findViewById(R.id.iv_verfiy);
        etImgVerify = (EditText) findViewById(R.id.et_img_code);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // One listener shared by the image and the text beside it, so tapping either requests a
        // new image.
        View.OnClickListener refresh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FullScreenDialog.this.listener != null) FullScreenDialog.this.listener.onImgVerifyClick();
            }
        };
        ivVerfiy.setOnClickListener(refresh);
        findViewById(R.id.tv_verfiy).setOnClickListener(refresh);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; it stays open after OK is pressed.
                if (FullScreenDialog.this.listener != null) FullScreenDialog.this.listener.onBtnOkClick();
            }
        });
    }

    public ImageView getImgVerfiyBtn() {
        return ivVerfiy;
    }

    public EditText getImgVerfiyEt() {
        return etImgVerify;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied after super.show, once the window is up.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clears the decor view's padding so MATCH_PARENT reaches the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(windowParams);
        // 每次弹出时取一张新的验证码图片
        if (listener != null) listener.onImgVerifyClick();
    }

    /**
     * Both callbacks run on clicks inside the dialog, and onImgVerifyClick also runs on each show.
     */
    public interface OnListener {
        void onImgVerifyClick();

        void onBtnOkClick();
    }
}
