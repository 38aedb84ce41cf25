/*
 * Exposes one JavaScript-callable method to a WebView: for the "TAXATION" target it parses the
 * JSON data into a tax item on the view's thread and opens the tax calculator. If parsing fails or
 * a required field is empty, it shows an error toast instead.
 */
package com.valtavan.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.port.model.ModelWrapper;

/**
 * 这个类用来存放js 调用的接口
 */


public class JSBridgeInterface{


    /**
     * WebView that supplies both the thread to post to and the Activity context.
     */
    private WebView mWebView;

    public JSBridgeInterface(WebView webView){
        mWebView=webView;
    }
    /**
     * @param openUrl   webType
     * @param data  传递的参数(json)
     */
    @JavascriptInterface
    public void openWin(final String openUrl, final String data, final String callBack){


        // Any other openUrl value is ignored without feedback.
        if (TextUtils.equals(openUrl, "TAXATION")){
            // JavaScript interface calls arrive on a background thread, so parsing and the screen
            // launch are posted to the WebView's thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    ModelWrapper.TaxItem obj = new Gson().fromJson(data, ModelWrapper.TaxItem.class);
                    // All three of propertyType, id and saveType must be non-empty before the
                    // calculator is opened.
                    if (obj != null && !TextUtils.isEmpty(obj.propertyType)&&!TextUtils.isEmpty(obj.id) && !TextUtils.isEmpty(obj.saveType)){
                        // The WebView's context is cast to Activity to start the calculator;
                        // callBack is passed through unchanged.
                        SystemUtil.goToShareHouseTaxCalc((Activity)mWebView.getContext(), callBack, obj);
                    }else{
                        ToastHelper.ToastLg("传递参数出错!!!", mWebView.getContext().getApplicationContext());
                    }
                }
            });
        }
    }
}
