/*
 * Shows a screen where the user confirms or cancels a web login started by scanning a QR code.
 * onCreate reads the token and host:port from the launching intent and wires up the two buttons.
 * Confirm runs confirmLogin, which checks that the host matches ip. If it does, it posts sessionId
 * and token to that host's login endpoint and closes the screen once the server reports success.
 */
package com.valtavan.app.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginWebConfirmActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_confirm_weblog);
        initStatusColor(getStatusColor(), this);
        // Both extras are read once, before any click can happen, so confirmLogin always sees the
        // values the activity was started with.
        token = getIntent().getStringExtra("token");
        ipport = getIntent().getStringExtra("ipport");

        TextView toptitle = (TextView) findViewById(R.id.tvTopTitle);
        TextView tvconfirm = (TextView) findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        ImageView ivBack = (ImageView) findViewById(R.id.btnBack);
        toptitle.setText(R.string.scan_for_login);
        findViewById(R.id.toptitle).setBackgroundColor(getResources().getColor(R.color.color_f1f1f4));
        toptitle.setTextColor(getResources().getColor(R.color.color_3A));
        ivBack.setImageResource(R.drawable.back_black);
        // Only confirm and cancel get listeners here; the back image only has its drawable
        // changed.
        tvconfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    String token;
    String ipport;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                //确定登录
                confirmLogin();
                break;
            case R.id.tvCancel:
                // 取消登录
                finish();
                break;
        }
    }

    private void confirmLogin() {
        // The session goes only to the agent's own server, the one that handed it out.
        if (!TextUtils.equals(PortUtil.getUrlPrefix(ipport, true), ip)) {
            ToastLg("登录异常");
            return;
        }
        // The host comes straight from the ipport extra, which the check above has already
        // compared against ip.
        String url = "http://" + ipport + "/valtavan-infra/login/qrCode/doLogin";
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("token", token);
        // The dialog is shown before posting, and both callbacks dismiss it, so it closes on
        // success, failure and error alike.
        showRequestDialog(this, "登录中...");
        QFOkHttpClient.postRequest(url, params, new QFJsonCallback<PortReturnResult<String>>() {

            @Override
            public java.lang.reflect.Type getParseType() {
                // A TypeToken keeps the generic String parameter that erasure would otherwise drop
                // when the response is parsed.
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastLg("网络出现异常");
                canceRequestDialog();
            }

            @Override
            public void onResponse(boolean isFromCache, PortReturnResult<String> stringPortReturnResult, Request request, @Nullable Response response) {
                // A failed result leaves the activity open, so the user can confirm again or
                // cancel.
                canceRequestDialog();
                if (stringPortReturnResult.isSucceed()) {
                    ToastLg("登录成功");
                    finish();
                } else {
                    ToastLg("登录异常");
                }
            }
        });
    }
}
