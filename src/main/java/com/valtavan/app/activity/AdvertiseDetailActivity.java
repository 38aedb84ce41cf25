package com.valtavan.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.callback.QFJavaScriptInterface;
import com.valtavan.callback.UMShareContentListener;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.BitmapHelper2;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UMShareHelper;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.BottomView;
import com.valtavan.common.widget.ProgressWebView;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.port.model.ModelWrapper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告详情界面
 */
public class AdvertiseDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallback {
    public static final int PERMISSION_SAVE = 200;
    public static final int PERMISSION_SHARE = 201;
    ProgressWebView webView;
    ViewGroup webViewPlaceholder;
    private String extraUrl;
    private ModelWrapper.ADItem item;
    byte[] mBitmapArray;
    String mFilePath;
    String mTempFilePath;
    public AdvertiseDetailActivity.SaveShareSuccess mSaveShareListener;
    UMShareHelper umSharehelper;
    BottomView bottomView;
    UMShareContentListener contentListener;
    private boolean fromExtra = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_fly_web);
        initData();
        initView();
    }

    @Override
    protected boolean hasUseUmengShare() {
        return true;
    }

    @Override
    protected void onDestroy() {
        ViewUtils.destoryWebView(webViewPlaceholder, webView);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        stopWebVideo();
    }

    /**
     * 暂停网页中的音频播放
     */
    private void stopWebVideo() {
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sb.append("var _audio = document.getElementById('music-audio');if(_audio){_audio.pause();}");
            webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            sb.append("javascript:var _audio = document.getElementById('music-audio');if(_audio){_audio.pause();}");
            webView.loadUrl(sb.toString());
        }
    }

    private void initData() {
        item = (ModelWrapper.ADItem) getIntent().getSerializableExtra(Extras.OBJECT_KEY);
        extraUrl = getIntent().getStringExtra(Extras.STRING_KEY);
        fromExtra = getIntent().getBooleanExtra(Extras.BOOLEAN_KEY, false);

        umSharehelper = new UMShareHelper(this, new UMShareHelper.IUmengShareResultListener() {
            @Override
            public void afterShare(String shareType, boolean result) {
                FileUtil.deleteFile(mFilePath);//删除缓存文件
                BitmapHelper2.notificationSysLibrary(self, mFilePath);  //图片插入系统
            }
        });

        contentListener = new UMShareContentListener() {
            @Override
            public String getTitle() {
                return item.TITLE;
            }

            @Override
            public String getDesc() {
                return item.DESC;
            }

            @Override
            public String getUrl() {
                return item.URL;
            }

            @Override
            public String getImage() {
                return TextUtils.isEmpty(item.THUMBNAILS) ? (TextUtils.isEmpty(item.PICURL) ?
                        ImageDownloader.Scheme.DRAWABLE.wrap("2130838817") : item.PICURL) : item.THUMBNAILS;
            }

        };

    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(item != null && !TextUtils.isEmpty(item.TITLE) ? item.TITLE : getString(com.beefe.picker.R.string.app_name));
        webViewPlaceholder = (ViewGroup) findViewById(R.id.webViewPlaceholder);
        webView = (ProgressWebView) findViewById(R.id.webView);
        if (item != null && item.canShare) {
            findViewById(R.id.btnSubmit).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btnSubmit)).setText("分享");
            findViewById(R.id.btnSubmit).setOnClickListener(this);
        }
        webView.addJavascriptInterface(new QFJavaScriptInterface(this, webView), "QFJavaScriptInterface");
        mSaveShareListener = new SaveShareSuccess() {
            @Override
            public void saveSuccess(byte[] bitmapArray) {
                mBitmapArray = bitmapArray;
            }

            @Override
            public void shareSuccess(byte[] bitmapArray) {
                mBitmapArray = bitmapArray;
            }
        };
        ViewUtils.setWebViewProp(this, webView);
        if (!TextUtils.isEmpty(extraUrl)) {
            ViewUtils.loadWebUrl(webView, extraUrl);
        } else {
            ViewUtils.loadWebUrl(webView, item.URL);
        }
    }


    private void dissMisssBottonView() {
        if (bottomView != null) {
            bottomView.dismissBottomView();
        }
    }

    private void showBottomView() {
        if (null == bottomView) {
            bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.include_common_share);
            View close = bottomView.getView().findViewById(R.id.btn_close);
            close.setOnClickListener(this);
            setDrawableImageSize((TextView) bottomView.getView().findViewById(R.id.btn_weixin), R.drawable.btn_share_weixin, 60, 60);
            setDrawableImageSize((TextView) bottomView.getView().findViewById(R.id.btn_weixin_circle), R.drawable.btn_share_weixin_circle, 60, 60);
            setDrawableImageSize((TextView) bottomView.getView().findViewById(R.id.btn_qq), R.drawable.btn_share_qq, 60, 60);
            setDrawableImageSize((TextView) bottomView.getView().findViewById(R.id.btn_sms), R.drawable.btn_share_sms, 60, 60);
            bottomView.getView().findViewById(R.id.btn_weixin).setOnClickListener(this);
            bottomView.getView().findViewById(R.id.btn_weixin_circle).setOnClickListener(this);
            bottomView.getView().findViewById(R.id.btn_qq).setOnClickListener(this);
            bottomView.getView().findViewById(R.id.btn_sms).setOnClickListener(this);
            if (null != mBitmapArray && mBitmapArray.length > 0) {
                bottomView.getView().findViewById(R.id.btn_sms).setVisibility(View.GONE);
            }
        }
        bottomView.showBottomView(false);
    }

    private void setDrawableImageSize(TextView tv, int imgID, int dpWidth, int dpHeight) {
        Drawable drawable = getResources().getDrawable(imgID);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(this, dpWidth), DisplayUtil.dip2px(this, dpHeight));
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    public String getSmsContent() {
        StringBuffer shareContent = new StringBuffer("");
        shareContent.append(item.TITLE);
        shareContent.append("\n点击：" + item.URL);
        shareContent.append(" [Q房网]");
        return shareContent.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {
                showBottomView();
                break;
            }

            case R.id.btn_weixin: {
                dissMisssBottonView();
                if (null != mBitmapArray && mBitmapArray.length > 0) {
                    shareImg("weixin");
                } else {
                    shareToWX();
                }
                break;
            }

            case R.id.btn_weixin_circle: {
                dissMisssBottonView();
                if (null != mBitmapArray && mBitmapArray.length > 0) {
                    shareImg("circle");
                } else {
                    shareToCircle();
                }
                break;
            }

            case R.id.btn_qq: {
                dissMisssBottonView();
                if (null != mBitmapArray && mBitmapArray.length > 0) {
                    shareImg("qq");
                } else {
                    shareToQQ();
                }


                break;
            }

            case R.id.btn_sms: {
                dissMisssBottonView();
                shareToSms();
                break;
            }
            case R.id.btn_close:
                dissMisssBottonView();
                break;
            default:
                break;
        }
    }

    protected void shareToWX() {
        umSharehelper.shareToWeixin(contentListener);
    }

    protected void shareToCircle() {
        umSharehelper.shareToCircle(contentListener);
    }

    protected void shareToQQ() {
        umSharehelper.shareToQQ(contentListener);
    }

    protected void shareToSms() {
        umSharehelper.shareToSms(getSmsContent());
    }

    public void showShareButton(boolean show) {
        findViewById(R.id.btnSubmit).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackClick(View view) {
        if (fromExtra) {
            gotoLanch();
        }
        super.onBackClick(view);
    }

    @Override
    public void onBackPressed() {
        if (fromExtra) {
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

    public void saveImg(boolean isSave) {
        String path = FileUtil.getAppMy2017SDPath(this);
        mTempFilePath = path + File.separator + loginData.personId + System.currentTimeMillis() + "temp.jpg";
        mFilePath = path + File.separator + loginData.personId + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = null;
        try {
            byte[] binaryData = android.util.Base64.decode(mBitmapArray, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != bitmap) {
            BitmapHelper2.savePic(bitmap, new File(mTempFilePath));
            try {
                BitmapHelper2.compress(mTempFilePath, mFilePath, 2 * 1024);
                FileUtil.deleteFile(mTempFilePath);//删除缓存文件
                BitmapHelper2.notificationSysLibrary(this, mFilePath);  //图片插入系统
                if (isSave) {
                    ToastHelper.ToastLg("保存成功", self);
                }
                canceRequestDialog();
            } catch (IOException e) {
                canceRequestDialog();
                e.printStackTrace();
            }
        }
        canceRequestDialog();
    }

    public void shareImg(String type) {
        showRequestDialog(this, "正在加载");
        saveImg(false);

        if (TextUtils.equals("weixin", type)) {
            umSharehelper.shareToWeixin(new File(mFilePath));
        } else if (TextUtils.equals("circle", type)) {
            umSharehelper.shareToCircle(new File(mFilePath));
        } else if (TextUtils.equals("qq", type)) {
            umSharehelper.shareToQQ(new File(mFilePath));
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMISSION_SAVE: {
                showRequestDialog(this, "正在保存");
                saveImg(true);
                break;
            }
            case PERMISSION_SHARE: {
                showBottomView();
                break;
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_file), perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public interface SaveShareSuccess {
        void saveSuccess(byte[] bitmapArray);

        void shareSuccess(byte[] bitmapArray);
    }
}
