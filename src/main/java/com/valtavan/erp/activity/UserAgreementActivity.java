/*
 * Shows the service user agreement: it sets the title, finds the progress web view, configures it
 * through ViewUtils and loads the fixed address held in SERVICE_AGREEMENT.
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

public class UserAgreementActivity extends BaseActivity {
    /**
     * loadUrl reads this static field when it runs, so it is the single source for the page
     * address.
     */
    public static String SERVICE_AGREEMENT = "http://www.service-host.example/resources/agreement/service_agreement.html";
    ProgressWebView webView;
    ViewGroup webViewPlaceholder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_miscroshop);
        // 头部
        initView();
        loadUrl();
    }

    private void initView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        // 标题
        tvTopTitle.setText("用户协议");
        webViewPlaceholder = (ViewGroup) findViewById(R.id.webViewPlaceholder);
        webView = (ProgressWebView) findViewById(R.id.webView);
    }

    private void loadUrl() {
        // The web view settings are applied before the load so that they take effect for the
        // agreement page.
        ViewUtils.setWebViewProp(this, webView);
        ViewUtils.loadWebUrl(webView, SERVICE_AGREEMENT);
        MyLogger.getLogger().i("current url : " + SERVICE_AGREEMENT);
    }
}
