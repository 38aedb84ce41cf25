/*
 * Bridges a WebView page to its host Activity. JavaScript calls can show toasts, write log lines,
 * read login ids, launch other apps, open a share sheet, share content, send analytics events and
 * pass image data to an advertising detail screen. UI work is posted to the Activity's UI thread
 * because bridge calls arrive on another thread. The share sheet is built once and reused. Share
 * results go back to the page by calling a JavaScript function the page names.
 */
package com.valtavan.callback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zenrorex.redpoint.R;
import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UMShareHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.widget.BottomView;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;

import java.util.HashMap;

/**
 * QFJavaScriptInterface
 * JavaScriptInterface bridge
 */
public class QFJavaScriptInterface {

    /**
     * Host Activity, used for UI-thread posting, toasts, app launches and share setup.
     */
    private Activity mContext;
    /**
     * WebView that receives share results as JavaScript calls.
     */
    private WebView mWebView;

    /**
     * Closes the share sheet if it exists; does nothing before the first shareDlg creates it.
     */
    private void disMissShareDlg() {
        if (bottomView != null)
            bottomView.dismissBottomView();
    }

    public QFJavaScriptInterface(Activity context, WebView webView) {
        mContext = context;
        this.mWebView = webView;
    }

    /**
     * The title argument is unused; only msg is toasted, on the UI thread.
     */
    @JavascriptInterface
    public void alert(String title, final String msg) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.ToastSht(msg, mContext.getApplicationContext());
            }
        });
    }

    /**
     * Writes the page's message to the app logger at info level, on the bridge thread.
     */
    @JavascriptInterface
    public void log(final String message) {
        MyLogger.getLogger().i(message);
    }

    /**
     * Returns JSON whose mobileType is always "Android"; accoundid and sessionid are added only
     * when login data exists, and blank values become empty strings. For example, with no login
     * the result is {"mobileType":"Android"}.
     */
    @JavascriptInterface
    public String getUserInfor() {
        HashMap<String, String> ret = new HashMap();
        ret.put("mobileType", "Android");

        ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();


        if (loginAllData != null) {
            ret.put("accoundid", TextUtils.isEmpty(loginAllData.accountLinkId) ? "" : loginAllData.accountLinkId);
            ret.put("sessionid", TextUtils.isEmpty(loginAllData.sessionId) ? "" : loginAllData.sessionId);
        }

        return new Gson().toJson(ret);
    }

    /**
     * Compares the lowercased name with three known targets and opens the matching app, so
     * "WeiXin" matches "weixin". Unknown names show a not-supported toast; null or empty names are
     * ignored.
     */
    @JavascriptInterface
    public void openApp(String packageName) {

        if (TextUtils.isEmpty(packageName))
            return;

        if (TextUtils.equals(packageName.toLowerCase(), "weixin"))
            SystemUtil.goToWeChat(mContext);
        else if (TextUtils.equals(packageName.toLowerCase(), "qq"))
            SystemUtil.goToQQ(mContext);
        else if (TextUtils.equals(packageName.toLowerCase(), "lxbroker"))
            SystemUtil.goToMjjrpt(mContext);
        else
            ToastHelper.ToastSht("暂不支持!", mContext);
    }

    /**
     * Share sheet, created by the first shareDlg and reused afterwards; only touched on the UI
     * thread.
     */
    BottomView bottomView;
    @JavascriptInterface
    public void shareDlg( final String title,  final String desc,  final String url,  final String imgUrl,  final String callbackFunc) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Built once; later calls reuse the same view and only rebind the listeners.
                if (bottomView == null) {
                    bottomView = new BottomView(mContext,
                            R.style.BottomViewTheme_Defalut,
                            R.layout.include_common_share);
                }

                // Rebuilt on every call so that a button press shares this call's arguments. Each
                // share button closes the sheet first, then calls share with its own platform
                // type.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_weixin:
                                disMissShareDlg();
                                share(UMShareHelper.ShareType.WECHAT.getShareType(), title, desc, url, imgUrl, callbackFunc);
                                break;
                            case R.id.btn_weixin_circle:
                                disMissShareDlg();
                                share(UMShareHelper.ShareType.TIMELINE.getShareType(), title, desc, url, imgUrl, callbackFunc);
                                break;
                            case R.id.btn_qq:
                                disMissShareDlg();
                                share(UMShareHelper.ShareType.QQ.getShareType(), title, desc, url, imgUrl, callbackFunc);
                                break;
                            case R.id.btn_close:
                                disMissShareDlg();
                                break;
                        }
                    }
                };

                bottomView.getView().findViewById(R.id.btn_close).setOnClickListener(click);
                bottomView.getView().findViewById(R.id.btn_weixin).setOnClickListener(click);
                bottomView.getView().findViewById(R.id.btn_weixin_circle).setOnClickListener(click);
                bottomView.getView().findViewById(R.id.btn_qq).setOnClickListener(click);
                // The SMS option is hidden every time the sheet is shown.
                bottomView.getView().findViewById(R.id.btn_sms).setVisibility(View.GONE);
                bottomView.showBottomView(false);
            }
        });
    }

    /**
     * Runs the share through the share helper. When the helper reports a result, the page function
     * named by callbackFunc is called with the share type and 1 for success or 0 for failure. For
     * example, a callbackFunc of "done" and a successful share give done("type",1).
     */
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void share( final String shareType, final String title, final String desc, final String url, final String imgUrl, final String callbackFunc) {
        UMShareHelper shareHelper = new UMShareHelper(mContext, new UMShareHelper.IUmengShareResultListener() {

            @Override
            public void afterShare(final String shareType, final boolean result) {
                // WebView methods must run on the WebView's thread, so the callback script is
                // posted there.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        // API 19 and later evaluate the call directly and ignore its return value;
                        // older versions run it by loading a javascript: URL.
                        if (Build.VERSION.SDK_INT >= 19) {
                            sb.append(callbackFunc + "(" + "\"" + shareType + "\"," + (result ? 1 : 0) + ")");
                            mWebView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } else {
                            sb.append("javascript:" + callbackFunc + "(" + "\"" + shareType + "\"," + (result ? 1 : 0) + ")");
                            mWebView.loadUrl(sb.toString());
                        }
                    }
                });
            }
        });
        shareHelper.share(shareType, title, desc, url, imgUrl);
    }

    /**
     * Forwards the page's event id to the analytics helper with the application context.
     */
    @JavascriptInterface
    public void sendEvent(String eventId) {
        UmengAnalysisUtil.onEvent(mContext.getApplicationContext(), eventId);
    }

    /**
     * Only the exact string "true" shows the share button; any other value, including null, hides
     * it. The call is ignored unless the host is an AdvertiseDetailActivity.
     */
    @JavascriptInterface
    public void shareButton(final String showShare){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mContext instanceof AdvertiseDetailActivity){
                    ((AdvertiseDetailActivity)mContext).showShareButton(TextUtils.equals(showShare,"true")?true:false);
                }
            }
        });
    }

    /**
     * Encodes the string to bytes with the platform default charset. On the UI thread it passes
     * them to the host's save listener, then requests write-storage permission with request code
     * 200.
     */
    @JavascriptInterface
    public void saveImg(final String parameter) {
        final byte[] mBitmapArray = parameter.getBytes();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AdvertiseDetailActivity) mContext).mSaveShareListener.saveSuccess(mBitmapArray);
                EasyPermissions.requestPermissions(mContext, 200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });

    }

    /**
     * Same flow as saveImg, but it calls the listener's shareSuccess and uses permission request
     * code 201.
     */
    @JavascriptInterface
    public void shareImg(final String parameter) {
        final byte[] mBitmapArray = parameter.getBytes();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AdvertiseDetailActivity) mContext).mSaveShareListener.shareSuccess(mBitmapArray);
                EasyPermissions.requestPermissions(mContext, 201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });

    }

}
