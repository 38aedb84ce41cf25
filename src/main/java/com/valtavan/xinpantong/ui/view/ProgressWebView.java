/*
 * Wraps a WebView with a thin horizontal progress bar and a full-size error overlay, both added as
 * child views. The constructor installs private inner clients through super, and the public
 * setters only store the caller's clients, so each overridden callback updates the bar or overlay
 * first and then delegates. The mError flag links the error callbacks with onPageFinished: an
 * error marks the page failed, the overlay stays shown when loading ends, and the next page start
 * clears it. Tapping the overlay hides it and calls the listener, or reload() when none is set.
 */
package com.valtavan.xinpantong.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 顶部带加载进度条的 WebView；主页面加载失败时盖上一层“加载失败，点击重试”，点击回调
 * OnErrorViewClickListener。外部设置的 WebViewClient / WebChromeClient 会被包一层，进度与出错提示照常工作。
 */
public class ProgressWebView extends WebView {

    public interface OnErrorViewClickListener {
        void onErrorViewClick();
    }

    private final ProgressBar mProgressBar;
    private final TextView mErrorView;
    private OnErrorViewClickListener mErrorListener;
    /**
     * These defaults keep delegation non-null before any caller sets a client, and the setters
     * keep that rule by putting a plain instance in place of null.
     */
    private WebViewClient mClient = new WebViewClient();
    private WebChromeClient mChromeClient = new WebChromeClient();
    /**
     * Set by showError, cleared at each page start, and read by onPageFinished.
     */
    private boolean mError;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp converted to pixels for the screen density.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // WebView layout params take x and y; 0,0 places the bar at the top-left of the content.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, 0, 0));
        mErrorView = new TextView(context);
        mErrorView.setText("加载失败，点击重试");
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundColor(Color.WHITE);
        mErrorView.setVisibility(GONE);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay hides before the retry so the new load's progress shows. A set
                // listener replaces the default reload.
                mErrorView.setVisibility(GONE);
                if (mErrorListener != null) mErrorListener.onErrorViewClick();
                else reload();
            }
        });
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
        // Installed through super because the overrides below only record the caller's client.
        // Without these calls no progress or error handling would run.
        super.setWebViewClient(new InnerClient());
        super.setWebChromeClient(new InnerChromeClient());
    }

    public void setOnErrorViewClickListener(OnErrorViewClickListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client is stored, not installed: InnerClient stays the real client and forwards to
        // this one.
        mClient = client == null ? new WebViewClient() : client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client == null ? new WebChromeClient() : client;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The overlay is resized to the new view size so it keeps covering the page.
        mErrorView.setLayoutParams(new LayoutParams(w, h, 0, 0));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Child views of a WebView move with its scrolled content, so both children are placed at
        // the scroll offset. For example, when scrolled to y=500 the bar is set at y=500, the top
        // of what is visible.
        super.onScrollChanged(l, t, oldl, oldt);
        // 进度条和出错提示跟随可见区域
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mProgressBar.getLayoutParams().height, l, t));
        mErrorView.setLayoutParams(new LayoutParams(getWidth(), getHeight(), l, t));
    }

    private void showError() {
        mError = true;
        mProgressBar.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        // Keeps the overlay drawn above the progress bar.
        mErrorView.bringToFront();
    }

    private class InnerClient extends WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The loading decision is left entirely to the caller's client.
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mError = false;
            // A new load clears any earlier failure before the caller is told.
            mErrorView.setVisibility(GONE);
            mProgressBar.setVisibility(VISIBLE);
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(GONE);
            // The bar always hides at the end of a load; a failed page keeps its overlay.
            if (mError) mErrorView.setVisibility(VISIBLE);
            mClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback carries no frame information, so any error shows the overlay.
            showError();
            mClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures show the overlay; failed sub-resources are just passed on.
            // A null request counts as main frame.
            if (request == null || request.isForMainFrame()) showError();
            mClient.onReceivedError(view, request, error);
        }
    }

    private class InnerChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar hides at 100 and shows for any lower value; for example, 40 shows it 40%
            // full.
            mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            mChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only onProgressChanged and onReceivedTitle reach the caller's chrome client; other
            // callbacks use WebChromeClient defaults, as do the WebViewClient callbacks
            // InnerClient does not override.
            mChromeClient.onReceivedTitle(view, title);
        }
    }
}
