/*
 * Static helpers for common view tasks: an unread badge, WebView setup, URL loading and teardown,
 * scrolling a ListView to its last row, a no-network state on AutoLoading, popup dismissal,
 * hide-if-empty text, and rendering a detached view to a Bitmap. The helpers share no state;
 * setUnRead relies on RegexUtil.isInteger before it parses.
 */
package com.valtavan.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavan.common.widget.AutoLoading;
import com.zenrorex.redpoint.R;

/**
 * 视图相关的公共方法：未读角标、WebView 设置与回收、列表滚动等
 */
public class ViewUtils {

    /**
     * 未读数大于 0 时显示（超过 99 显示 "99+"），否则隐藏
     */
    public static void setUnRead(TextView view, String count) {
        int num = 0;
        // Null, empty or non-numeric text leaves num at 0, which hides the badge.
        if (RegexUtil.isInteger(count)) {
            try {
                num = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                // Digit strings too long for an int, e.g. 12 digits, count as very large and show
                // 99+.
                num = Integer.MAX_VALUE;
            }
        }
        if (num > 0) {
            view.setVisibility(View.VISIBLE);
            // 100 and above show 99+, so "150" shows 99+; negative counts take the hidden branch.
            view.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 打开 JS、DOM 存储、自适应屏幕，页面内的链接仍在本 WebView 中打开
     */
    public static void setWebViewProp(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps navigation inside this WebView instead of
                // handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 没有协议头的地址按 http 加载；空地址不加载
     */
    public static void loadWebUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) return;
        webView.loadUrl(url.contains("://") || url.startsWith("javascript:") ? url : "http://" + url);
    }

    /**
     * 从父布局移除并销毁 WebView
     */
    public static void destoryWebView(ViewGroup placeholder, WebView webView) {
        if (webView == null) return;
        // Detached first, so the WebView is no longer part of the view tree when it is destroyed.
        if (placeholder != null) placeholder.removeView(webView);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    public static void scrollMyListViewToBottom(final ListView listView) {
        // Posted so it runs after pending layout, when the list reflects the adapter's latest
        // count.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null) listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        });
    }

    /**
     * 加载框显示无网络提示，可点击重试
     */
    public static void setLoadingNoNetwork(Activity activity, AutoLoading box) {
        box.setEmptyData("网络不可用，请检查网络后重试", R.drawable.im_no_network, true);
        box.showExceptionLayout();
    }

    /**
     * 让弹窗可获得焦点，点外部或返回键可关闭
     */
    public static void setPopWindowFocsForTest(PopupWindow popupWindow) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets older Android versions dismiss the popup on an
        // outside touch or back press; color 0 is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 有文字时显示并设置，否则隐藏
     */
    public static void setVisibleTextViewText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * 把未挂到界面上的 View 按自身大小画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size, since there is no parent to constrain
        // it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws for a zero width or height, so an empty view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
