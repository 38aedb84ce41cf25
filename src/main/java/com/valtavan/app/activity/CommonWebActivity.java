package com.valtavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonWebActivity extends BaseActivity {

    ViewGroup webViewPlaceholder;

    WebView webView;

    ProgressBar progressbar;
    private String webTitle;
    private boolean fromNotifiy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        webTitle = (String) getIntent().getSerializableExtra(
                Extras.STRING_KEY1);
        fromNotifiy = getIntent().getBooleanExtra(Extras.BOOLEAN_KEY, false);

        progressbar = (ProgressBar) findViewById(R.id.pb_webview);
        progressbar.setMax(100);
        progressbar.setVisibility(View.GONE);
        webViewPlaceholder = (ViewGroup) findViewById(R.id.webViewPlaceholder);
        webView = (WebView) findViewById(R.id.webView);
        ViewUtils.setWebViewProp(this, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);

                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }

            }
        });
        String url = (String) getIntent().getSerializableExtra(
                Extras.STRING_KEY);
        ViewUtils.loadWebUrl(webView, url);

    }

    @Override
    protected void onDestroy() {
        ViewUtils.destoryWebView(webViewPlaceholder, webView);
        super.onDestroy();
    }

    protected void setTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(webTitle)) {
            ((TextView) findViewById(R.id.tvTopTitle)).setText(webTitle);
        } else {
            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.tvTopTitle)).setText(title);
            } else {
                ((TextView) findViewById(R.id.tvTopTitle)).setText(com.beefe.picker.R.string.app_name);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        if (fromNotifiy) {
            gotoLanch();
        }
        super.onBackClick(view);
    }

    @Override
    public void onBackPressed() {
        if (fromNotifiy) {
            gotoLanch();
        }
        super.onBackPressed();
    }

    private void gotoLanch() {
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        params.put(Extras.ENUM_KEY, WhatToMainEnum.FromOther);
        Intent i = SystemUtil.getLaunchIntent(this, params);
        startActivity(i);
    }
}
