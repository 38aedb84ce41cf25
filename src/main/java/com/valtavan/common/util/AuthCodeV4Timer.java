/*
 * Counts down for a verification-code button. Each tick hides the button and shows the seconds
 * left in a second text view, and onFinish restores the button with its label and hides the
 * countdown. Nothing happens until the caller calls start().
 */
package com.valtavan.common.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * 功能描述:验证码倒计时类<br>
 */
public class AuthCodeV4Timer extends CountDownTimer {

    private TextView authCodeText;// 用于显示获取验证码的按钮
    private TextView leftTime;

    public AuthCodeV4Timer(long millisInFuture, long countDownInterval,
                           TextView authCodeText, TextView leftTime) {
        super(millisInFuture, countDownInterval);
        this.authCodeText = authCodeText;
        this.leftTime = leftTime;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        authCodeText.setVisibility(View.GONE);
        leftTime.setVisibility(View.VISIBLE);
        // Integer division drops the remainder, so 59,400 ms left shows 59.
        leftTime.setText("" + millisUntilFinished / 1000 + "s后重新获取");

    }

    @Override
    public void onFinish() {
        authCodeText.setText(R.string.get_validate_code);
        authCodeText.setVisibility(View.VISIBLE);
        leftTime.setVisibility(View.GONE);

    }

}
