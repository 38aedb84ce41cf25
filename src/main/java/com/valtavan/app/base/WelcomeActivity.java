/*
 * Splash screen that first checks for an app update, then shows a cached ad image or a default
 * picture and after a delay moves on. Moving on leads to the guide or to SystemUtil.onLoginNext,
 * told whether complete login data exists. If a download is already running, a blocking dialog
 * replaces all of this. If an update is offered, it asks for storage permission; once granted, it
 * starts the download and either closes the app or returns to the launcher with closeApp. The
 * foreback extra marks a return from background, where moving on only finishes this screen, and
 * isGoNexting keeps the skip button and the timer from both moving on.
 */
package com.valtavan.app.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zenrorex.redpoint.R;
import com.networkbench.agent.impl.NBSAppAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.autoupdate.ValtaVanCustomUpdateDialog;
import com.valtavan.autoupdate.Update;
import com.valtavan.autoupdate.UpdateHelper;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.DialogFactory;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.Constant;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.LoginTypeEnum;
import com.valtavan.erp.util.UmengUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity implements EasyPermissions.PermissionCallback {
    private SharedPreferences spCache;
    RelativeLayout adsView;
    Dialog loadingDialog;
    Dialog downloadingDialog;
    ModelWrapper.ADItem adItem;
    ImageView ivAdd;
    TextView tvStep;
    private boolean foreback;
    private Update mUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system only brought an existing task to the front, this launch is dropped: the
        // exit broadcast finishes activities listening for it, and this one finishes before any
        // setup runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
            finish();
            return;
        }
        NBSAppAgent.setLicenseKey(Constant.TINGYUN_KEY)
                .withLocationServiceEnabled(true)
                .start(getApplicationContext());
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_welcom);
        spCache = getSharedPreferences("prefs", Activity.MODE_PRIVATE);
        //友盟 是否统计页面
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        BaseActivity.initStatusColor(R.color.transparent, this);
        initView();
        initData();
        updateApp();
    }

    private void initView() {
        adsView = (RelativeLayout) findViewById(R.id.adsView);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvStep = (TextView) findViewById(R.id.tvStep);
        ivAdd.setVisibility(View.VISIBLE);
    }

    private void initData() {
        foreback = getIntent().getBooleanExtra("foreback", false);
        // Ad JSON cached in prefs; the empty default means no ad, so the built-in welcome image is
        // shown.
        String json = spCache.getString(UrlConstant.AD_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                adItem = new Gson().fromJson(json, ModelWrapper.ADItem.class);
                // The image is used only if it is already in the image loader's disk cache;
                // nothing is downloaded here, and the skip label appears only in that case.
                File imageFile = ImageLoader.getInstance().getDiskCache().get(adItem.PICURL);
                if (imageFile != null) {
                    tvStep.setVisibility(View.VISIBLE);
                    ivAdd.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(imageFile)));
                }
            } catch (Exception e) {

            }
        } else {
            ivAdd.setImageResource(R.drawable.icon_welcome);
        }
    }

    private void checkAdsExist() throws FileNotFoundException {

        // A parsed ad holds the screen for 5 seconds with skip and link handlers; without one it
        // moves on after 1 second.
        if (adItem != null) {
            //点击链接
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(adItem.URL)) {
                        Utils.gotoLink(v.getContext(), adItem.URL);
                    }
                }
            });
            //点击跳过
            tvStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoaddingDialog("正在启动...");
                    // The loading dialog is shown even when a move is already under way; the flag
                    // only prevents a second navigation.
                    if (!isGoNexting) {
                        goNextActivity();
                    }
                }
            });
            // TimerTask runs on a background thread, so the navigation is posted back to the UI
            // thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    WelcomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isGoNexting) {
                                goNextActivity();
                            }
                        }
                    });
                }
            }, DateUtils.SECOND_IN_MILLIS * 5);
        } else {
            // No isGoNexting check here because nothing else can trigger navigation on the no-ad
            // path.
            adsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goNextActivity();
                }
            }, DateUtils.SECOND_IN_MILLIS);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoaddingDialog();
    }


    private void updateApp() {
        // While a download is running, only the blocking dialog appears; no ad is shown and no
        // navigation happens.
        if (SystemUtil.checkServiceRunning(this, "com.valtavan.autoupdate.DownloadService")) {
            showDowloadingDialog();
        } else {
            UmengUtil.checkAppUpdate(this, new ValtaVanCustomUpdateDialog.UpdateListener() {
                @Override
                public void onUpdate(Update update) {
                    // Stored before the permission request because onPermissionGranted hands it to
                    // the download.
                    mUpdate = update;
                    // The result returns through onRequestPermissionsResult, which forwards to
                    // EasyPermissions and then to onPermissionGranted or onPermissionDenied.
                    EasyPermissions.requestPermissions(WelcomeActivity.this, 127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }

                @Override
                public void cancel() {
                    // Cancel, no update and error all continue to the ad step the same way.
                    loadWelcomAd();
                }

                @Override
                public void noUpdate() {
                    loadWelcomAd();
                }

                @Override
                public void onError() {
                    loadWelcomAd();
                }
            });
        }
    }

    private void loadWelcomAd() {
        try {
            checkAdsExist();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set at the start of a non-foreback move and read by the skip button and the timer, so only
     * the first of them routes.
     */
    private boolean isGoNexting = false;

    private void goNextActivity() {
        // Coming back from background, the screen just closes and uncovers whatever was beneath
        // it.
        if (foreback) {
            finish();
        } else {
            isGoNexting = true;
            //判断是否为第一次启动，若是则进入引导页
            if (spCache.getBoolean("firstInstall", false)) {
                goToGuide();
            } else {
                ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();
                // All three must hold: login data present, a non-empty session id, and at least
                // one product permission.
                if (loginAllData != null &&
                        !TextUtils.isEmpty(loginAllData.sessionId) &&
                        loginAllData.productPermissionList != null &&
                        loginAllData.productPermissionList.size() > 0) {
                    SystemUtil.onLoginNext(this, true, null);

                } else {
                    SystemUtil.onLoginNext(this, false, null);
                }
            }
        }
    }


    private void goToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra(Extras.ENUM_KEY, LoginTypeEnum.MainType);
        startActivity(intent);
        // Finished so that back from the guide does not return to the splash.
        finish();
    }


    protected void showDowloadingDialog() {
        // Built once and reused; the click listener and show check run on every call.
        if (downloadingDialog == null) {
            downloadingDialog = new Dialog(this, R.style.custom_dialog);
            downloadingDialog.setCancelable(false);
            downloadingDialog.setCanceledOnTouchOutside(false);
            downloadingDialog.setContentView(R.layout.dialog_restrict_edit_house);
            TextView tvDesc = (TextView) downloadingDialog.findViewById(R.id.tvDesc);
            tvDesc.setText("正在下载中，请稍后再试");
            downloadingDialog.findViewById(R.id.tv_alarm).setVisibility(View.GONE);

        }
        downloadingDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadingDialog.cancel();
                finish();
                // On a normal launch the exit broadcast also closes the other listening
                // activities, such as the launcher.
                if (!foreback) {
                    sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
                }
            }
        });
        if (!downloadingDialog.isShowing()) {
            downloadingDialog.show();
        }
    }

    public void showLoaddingDialog(String mess) {
        if (loadingDialog == null) {
            // The message is used only when the dialog is first created; later calls keep that
            // first text.
            loadingDialog = DialogFactory.creatRequestDialog(this, mess);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoaddingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.dismiss();

        }
    }

    /**
     * Back is ignored so the splash cannot be left before routing.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Skips starting the download if the download service is already running.
        if (!SystemUtil.checkServiceRunning(this, "com.valtavan.autoupdate.DownloadService")) {
            UpdateHelper.goToDownload(this, mUpdate, false);
        }
        // A normal launch closes the app through the exit broadcast; from background the launcher
        // reopens with closeApp true, which makes its login() finish it.
        if (!foreback) {
            finish();
            sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
        } else {
            Map<String, Serializable> params = new HashMap<>();
            params.put("closeApp", true);
            SystemUtil.gotoLaunchUI(this, params);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Passes the denied list and the file rationale to EasyPermissions for the never-ask-again
        // case.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_file), perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The forwarded result is what makes EasyPermissions call back into onPermissionGranted or
        // onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward result to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
