/*
 * Hosts a ZTLPWebFragment built from this activity's intent extras. It routes the title-bar back
 * buttons through the web view's history and offers a share panel. The fragment passes share
 * details through ShareInterface, which fills a LouPanDetailsInfo. SHARE_MEDIA events posted while
 * the screen is resumed then log an analytics event and share that info.
 */
package com.valtavan.xinpantong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.zenrorex.redpoint.R;
import com.valtavan.xinpantong.manager.UmengShareFragmentManager;
import com.valtavan.xinpantong.pojo.LouPanDetailsInfo;
import com.valtavan.xinpantong.ui.fragment.ShareFragment;
import com.valtavan.xinpantong.ui.fragment.ZTLPWebFragment;
import com.valtavan.xinpantong.util.UmengUtil;
import com.valtavan.xinpantong.util.ViewUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LouPanWebActivity extends BaseActivity {
    ZTLPWebFragment fragment;
    LouPanDetailsInfo louPanDetailsInfo;

    /**
     * Goes back one page in the web view when it has history, and only leaves the screen when it
     * has none. onBackClick below does the same.
     */
    @Override
    public void onLeftTitleBarClick() {
        WebView webView = fragment.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            // After going back the share icon is hidden again.
            hideRightImageView();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackClick(View v) {
        WebView webView = fragment.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            hideRightImageView();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onRightTitleBarClick() {
        super.onRightTitleBarClick();
        showShareUI();
        MobclickAgent.onEvent(getApplicationContext(), "newhouse_ztfy_loupandetailshare");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xpt_activity_xpt_base_layout);

        setLeftImageSrc(R.drawable.btn_back_selector);
        setRightImageSrc(R.drawable.share_n);
        if (getIntent().hasExtra("tip")) {
            String title = getIntent().getStringExtra("tip");
            setTitleName(title);
        }
        // The share icon starts hidden even though its image is set above.
        ViewUtility.findViewById(this, R.id.titlebar_right_imageview).setVisibility(View.GONE);

        // All intent extras become the fragment's arguments. Commit is asynchronous, so the
        // listener below is set on the instance before the fragment's lifecycle runs.
        fragment = (ZTLPWebFragment) Fragment.instantiate(this
                , ZTLPWebFragment.class.getName()
                , getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        fragment.setShareListener(new ShareInterface() {
            @Override
            public void setShareContent(String title, String content, String link, String shareLink) {
                louPanDetailsInfo = new LouPanDetailsInfo();
                louPanDetailsInfo.setShareUrl(link);
                louPanDetailsInfo.setShareLongUrl(link);
                louPanDetailsInfo.setName(title);
                louPanDetailsInfo.setProjectProfile(content);
                MobclickAgent.onEvent(getApplicationContext(), "newhouse_ztfy_loupanshare");
                List<String> picList = new ArrayList<String>();
                picList.add(shareLink);
                louPanDetailsInfo.setPicUrls(picList);
            }

            @Override
            public void shareContent() {
                LouPanWebActivity.this.showShareUI();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so share events are handled only while
        // this screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SHARE_MEDIA event) {
        // Share events are ignored until the web page has supplied share content. QQ, WeChat,
        // WeChat Moments and SMS each log their own click event before sharing; other platforms
        // share without one.
        if (louPanDetailsInfo != null) {
            if (event == SHARE_MEDIA.QQ) {
                UmengUtil.onEvent(getBaseContext(), "newhouse_ztfy_qqshareclick");
            } else if (event == SHARE_MEDIA.WEIXIN) {
                UmengUtil.onEvent(getBaseContext(), "newhouse_ztfy_wechatfriendclick");
            } else if (event == SHARE_MEDIA.WEIXIN_CIRCLE) {
                UmengUtil.onEvent(getBaseContext(), "newhouse_ztfy_wechatcircleclick");
            } else if (event == SHARE_MEDIA.SMS) {
                UmengUtil.onEvent(getBaseContext(), "newhouse_ztfy_smsclick");
            }
            new UmengShareFragmentManager(this).shareLouPan(louPanDetailsInfo, "ztfyUmengShare", event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each call adds a new ShareFragment over the content and puts it on the back stack, so Back
     * removes it.
     */
    public void showShareUI() {
        ShareFragment shareFragment = new ShareFragment();
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(R.id.content, shareFragment, "ShareFragment")
                .commit();
    }

    public interface ShareInterface {
        void shareContent();

        void setShareContent(String title, String content, String link, String shareUrl);
    }
}
