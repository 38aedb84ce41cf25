/*
 * Shows a web page in a ProgressWebView and connects it to the host activity for titles, phone
 * links and sharing. onCreateView takes the URL from saved state or the "webviewurl" argument.
 * onViewCreated then configures the WebView and loads the page with region and session cookies
 * from the login data, and the error view reloads it the same way. Pages whose URL contains
 * "view/appviewdetail" get injected scripts that send the page HTML and share fields back through
 * the JSObjectModel bridge. The HTML goes to a static Handler that toggles the activity's right
 * image, and the share fields go to a static share listener. Both statics hold the values set most
 * recently, across instances.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrorex.redpoint.R;
import com.valtavan.im.util.LogUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.ui.activity.BaseActivity;
import com.valtavan.xinpantong.ui.activity.LouPanWebActivity;
import com.valtavan.xinpantong.ui.view.ProgressWebView;
import com.valtavan.xinpantong.util.NetUtils;
import com.valtavan.xinpantong.util.ViewUtility;
import com.valtavan.xinpantong.util.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public class ZTLPWebFragment extends Xpt_BaseFragment implements ProgressWebView.OnErrorViewClickListener {

    private static final String KEY_URL = "key_url";

    /**
     * Static and shared by every instance. The bridge calls it whenever a page reports share
     * fields, so setShareListener must run before that happens.
     */
    private static LouPanWebActivity.ShareInterface shareListener;
    ProgressWebView fenxiaoWebView;
    private String url;
    /**
     * Static so that the static Handler can reach it; onCreateView sets it to the host activity,
     * which must be a BaseActivity or the cast throws.
     */
    static BaseActivity mBaseActivity;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xpt_fragment_publicwebview, container, false);
        mBaseActivity = (BaseActivity) getActivity();
        // Saved state takes priority, so a recreated fragment reopens the last shown page instead
        // of the start URL. Any exception, such as missing arguments, is printed and leaves url
        // unset.
        try {
            if (savedInstanceState != null)
                url = savedInstanceState.getString(KEY_URL);
            else
                url = getArguments().getString("webviewurl");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * 设置分享按钮的回调
     * @param listener
     */
    public void setShareListener(LouPanWebActivity.ShareInterface listener) {
        shareListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView must be found before initView, which configures it and starts loading.
        fenxiaoWebView = (ProgressWebView) ViewUtility.findViewById(view, R.id.fenxiao_webview);
        initView(view);
    }

    public WebView getWebView() {
        return fenxiaoWebView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page currently shown; onCreateView reads it back under the same key.
        outState.putString(KEY_URL, fenxiaoWebView.getUrl());

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View view) {
        fenxiaoWebView.setOnErrorViewClickListener(this);
        fenxiaoWebView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = fenxiaoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        fenxiaoWebView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links go to the system through ACTION_VIEW; returning false keeps every
                // other URL loading inside this WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only detail pages get the scripts. The first sends the html element's innerHTML
                // wrapped in head tags, and the second reads the values of the ztitleId,
                // zcontentId, zlink and zsharelink elements.
                if (url.contains("view/appviewdetail")) {
                    webView.loadUrl("javascript:window.JSObjectModel.onGetHtmlContent('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                    webView.loadUrl(
                            "javascript:window.JSObjectModel.onGetElementValues(document.getElementById('ztitleId').value," +
                                    "document.getElementById('zcontentId').value,document.getElementById('zlink').value," +
                                    "document.getElementById('zsharelink').value);");
                }
                LogUtil.i("--tom", "load js------->");

            }


        });
        if (NetUtils.isConnected(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }// 缓存模式如下：
         // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         // LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
         // LOAD_NO_CACHE：不使用缓存，只从网络获取数据。
         // LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        System.out.println("webview加地址=" + url);
        loadData();
        // Page scripts reach this object as window.JSObjectModel, the same name the injected
        // scripts use.
        fenxiaoWebView.addJavascriptInterface(new JSObjectModel(getActivity()), "JSObjectModel");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onErrorViewClick() {
        // Retries with the same stored url and rebuilt cookie headers.
        loadData();
    }

    private void loadData() {
        // Cookies are synced first, and the request also carries an explicit Cookie header such as
        // "region=R;sid=S" built from the current login data.
        WebViewUtil.synCookies(getActivity());
        ModelWrapper.LoginAllData data = PortUtil.getLoginAllData();
        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        additionalHttpHeaders.put("Cookie", "region=" + data.region + ";sid=" + data.sessionId);
        fenxiaoWebView.loadUrl(url, additionalHttpHeaders);
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            System.out.println("onReceivedTitle=" + title);
            try {
                // For a host other than LouPanWebActivity the cast throws; the exception is
                // printed and the title is not shown.
                LouPanWebActivity activity = ((LouPanWebActivity) ZTLPWebFragment.this.getActivity());
                if (activity != null) activity.setTitleName(title);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Bridge methods do not run on the UI thread, so the HTML is handed to this Handler, which
     * changes the activity's view on its own looper thread.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String info = (String) msg.obj;
            // HTML containing "showShare" anywhere shows the right image; any other page hides it.
            if (info.contains("showShare")) {
                mBaseActivity.showRightImageView();
            } else {
                mBaseActivity.hideRightImageView();
            }

        }
    };

    /**
     * 提供与js相关的交互实现
     */
    public static class JSObjectModel {
        Context mContxt;

        public JSObjectModel(Context mContext) {
            mContxt = mContext;
        }

        /**
         * 从网页中获取到HTML源码
         * @param htmlContent
         */
        @JavascriptInterface
        public void onGetHtmlContent(String htmlContent) {
            // Only obj is read by handleMessage; what is always 0.
            Message message = mHandler.obtainMessage();
            message.obj = htmlContent;
            message.what = 0;
            mHandler.sendMessage(message);

        }

        /**
         * 获取所需的标题,描述,链接,分享图标链接等
         * @param _title
         * @param _content
         * @param _link
         * @param _shareImgLink
         */
        @JavascriptInterface
        public void onGetElementValues(String _title, String _content, String _link, String _shareImgLink) {
            // An empty title skips the update and leaves any earlier share content in place.
            if (!TextUtils.isEmpty(_title)) {
                shareListener.setShareContent(_title, _content, _link, _shareImgLink);
                LogUtil.i("--tom", "get elements share params------->" + _title + ",content:" + _content + ",link" + _link + "\n" + ",zsharelink:" + _shareImgLink);
            }
        }

        @JavascriptInterface
        public void shareLPZT(String title, String content, String link, String zsharelink) {
            // Uses the same empty-title check but also starts sharing at once.
            if (!TextUtils.isEmpty(title)) {
                shareListener.setShareContent(title, content, link, zsharelink);
                shareListener.shareContent();
                LogUtil.i("--tom", "share params------->" + title + ",content:" + content + ",link" + link + "\n" + ",zsharelink:" + zsharelink);
            }

        }

        @JavascriptInterface
        public void callUs(String number) {
            // Only logs the number; no call is placed from here.
            System.out.println("call Us:" + number);
            LogUtil.i("--tom", "get number------->" + number);
        }
    }
}
