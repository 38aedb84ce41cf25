/*
 * Shows a panorama page in a ProgressWebView under a fixed header title. newInstance puts the URL
 * in the arguments. onCreateView configures the web view through ViewUtils, loads and logs that
 * URL, and wires the back button to finish the whole host activity. onDestroy hands the
 * placeholder and the web view to ViewUtils for teardown.
 */
package com.valtavan.erp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.ProgressWebView;

public class HousePanoramaFragment extends AnalyticsFragment {

    ViewGroup webViewPlaceholder;
    ProgressWebView webView;
    private BaseActivity mActivity;

    public static Fragment newInstance(String url) {
        Fragment fragment = new HousePanoramaFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws on attach.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_panorama, null);
        ((TextView) contentView.findViewById(R.id.tvTopTitle)).setText("全景图");
        contentView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        webViewPlaceholder = (ViewGroup) contentView.findViewById(R.id.webViewPlaceholder);
        webView = (ProgressWebView) contentView.findViewById(R.id.webView);
        ViewUtils.setWebViewProp(getActivity(), webView);

        String url = getArguments().getString("url");
        webView.loadUrl(url);

        MyLogger.getLogger().i("current url : " + url);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy, while both views are still referenced by this
        // fragment.
        ViewUtils.destoryWebView(webViewPlaceholder, webView);
        super.onDestroy();
    }
}
