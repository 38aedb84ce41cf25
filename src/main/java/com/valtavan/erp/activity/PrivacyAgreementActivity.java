/*
 * Shows the privacy agreement by loading a fixed web page into a ProgressWebView under the title
 * "隐私协议".
 */
package com.valtavan.erp.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.ProgressWebView;

public class PrivacyAgreementActivity extends BaseActivity {
    ProgressWebView webView;
    ViewGroup webViewPlaceholder;
    /**
     * Page loaded by loadUrl and also written to the log.
     */
    public static String SERVICE_AGREEMENT = "http://agreement.example/resources/agreement/privacy_agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a web-view layout that supplies tvTopTitle, webViewPlaceholder and webView.
        setContentView(R.layout.activity_miscroshop);
        initView();
        loadUrl();
    }

    private void initView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText("隐私协议");
        webViewPlaceholder = (ViewGroup) findViewById(R.id.webViewPlaceholder);
        webView = (ProgressWebView) findViewById(R.id.webView);
    }

    /**
     * 加载URL
     */
    private void loadUrl() {
        // Web view settings are applied before loading so that they take effect for this page.
        ViewUtils.setWebViewProp(this, webView);
        ViewUtils.loadWebUrl(webView, SERVICE_AGREEMENT);
        MyLogger.getLogger().i("current url : " + SERVICE_AGREEMENT);
    }
}
