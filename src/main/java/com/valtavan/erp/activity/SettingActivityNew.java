/*
 * Settings screen that refuses to open without a valid session, then wires rows for about, the two
 * agreements, QR scan, cache clearing, update check and logout, plus toggles for push and
 * commission notices kept in the "prefs" SharedPreferences. The update flow runs updateApp, then
 * the UmengUtil update check, then a storage permission request, then onPermissionGranted, with
 * mUpdate carrying the found update between those steps. Logout clears local credentials and the
 * chat login first, then tells the server, after first unregistering the push device for accounts
 * with port permission. Toggle changes are saved with commit(), so they are written synchronously
 * before the handler continues.
 */
package com.valtavan.erp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.autoupdate.ValtaVanCustomUpdateDialog;
import com.valtavan.autoupdate.Update;
import com.valtavan.autoupdate.UpdateHelper;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.util.DataCleanManager;
import com.valtavan.erp.util.UmengUtil;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.valtavan.xinpantong.util.XptCacheUtils;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：setting activity
 */
public class SettingActivityNew extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallback{

    /**
     * Static, so one reference is shared by every instance of this screen; onCreate reassigns it
     * before initView, and the listeners and the logout handler read it only after that.
     */
    static SharedPreferences spCache;
    /**
     * Set by the update check's onUpdate callback and read in onPermissionGranted; it stays null
     * until an update has been found.
     */
    private Update mUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);
        // ---- event ----
        UmengAnalysisUtil.onEvent(this, "ucenter_setting");

        // A session counts as expired when the login is null, the session id is empty, or the
        // product permission list is null or empty. The return stops onCreate before any view or
        // preference is set up, so nothing below runs in that case.
        if (loginData == null || TextUtils.isEmpty(loginData.sessionId) || loginData.productPermissionList == null || loginData.productPermissionList.size() == 0) {
            ReturnResult dummData = new ReturnResult<>("会话过期");
            dummData.onSessionExpire(this);
            finish();
            return;
        }

        // Both flags must be computed before initView, which hides the commission row when
        // hasXPTPermission is false.
        hasERPPermission = PortUtil.hasERPPermission(loginData);
        hasXPTPermission = PortUtil.getPermission(loginData).hasXPT;

        spCache = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // initView has to run first because initData writes into tvCacheSize, which initView looks
        // up.
        initView();
        initData();
    }

    BroadcastReceiver downLoadReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private LinearLayout llUpdate, llClearCache, llScanQRCode, llUserAgreement, llPrivacyAgreement;
    private LinearLayout llXPTDKJ;
    private TextView tvCacheSize;
    private boolean hasERPPermission, hasXPTPermission;

    private void initView() {
        findViewById(R.id.llAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(self, AboutActivity.class);
                startActivity(intent);
            }
        });
        // 头部
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        // 标题
        tvTopTitle.setText("设置");
        // ---- back ----
        findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
        findViewById(R.id.btnBack).setOnClickListener(this);
        llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
        llClearCache = (LinearLayout) findViewById(R.id.ll_setting_clear_cache);
        llUserAgreement = (LinearLayout) findViewById(R.id.llUserAgreement);
        llPrivacyAgreement = (LinearLayout) findViewById(R.id.llPrivacyAgreement);
        llUpdate.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llUserAgreement.setOnClickListener(this);
        llPrivacyAgreement.setOnClickListener(this);
        // cache
        tvCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);

        // 新代开讲开关
        llXPTDKJ = (LinearLayout) findViewById(R.id.ll_XPTDKJ);
        // The daikan row is never shown; its stored flag is instead forced to true just below, so
        // it cannot be false afterwards and the commission listener always passes true for it.
        llXPTDKJ.setVisibility(View.GONE);
        // 如果原没有开关，则默认为开
        if(!spCache.getBoolean("XPTDaiKanJang", true)) {
            spCache.edit().putBoolean("XPTDaiKanJang", true).commit();
        }
        // 新佣金开关
        llScanQRCode = (LinearLayout) findViewById(R.id.llScanQRCode);
        llScanQRCode.setOnClickListener(this);
        LinearLayout llXPTCommision = (LinearLayout) findViewById(R.id.ll_XPTCommision);
        // Without XPT permission the commission toggle gets no listener and its whole row is
        // hidden.
        if(hasXPTPermission) {
            ((ToggleButton)findViewById(R.id.tBtnXPTCommision)).setChecked(spCache.getBoolean("XPTCommision", true));
            ((ToggleButton)findViewById(R.id.tBtnXPTCommision)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new value is stored before the notification, so RNEventListener receives
                    // the commission value together with the daikan flag read back from storage.
                    spCache.edit().putBoolean("XPTCommision", isChecked).commit();
                    // 触发通知
                    RNEventListener.setConfigChange(isChecked, spCache.getBoolean("XPTDaiKanJang", true));
                }
            });
        } else {
            llXPTCommision.setVisibility(View.GONE);
        }

        ((ToggleButton)findViewById(R.id.tBtnPush)).setChecked(spCache.getBoolean("push", true));
        ((ToggleButton)findViewById(R.id.tBtnPush)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean push = ((ToggleButton)v).isChecked();
                // ---- set event ----
                UmengAnalysisUtil.onEvent(SettingActivityNew.this, push ? "ucenter_set_openPush" : "ucenter_set_closePush");
                // 提交配置
                spCache.edit().putBoolean("push", push).commit();
                ((ToggleButton) v).setChecked(push);
                // JPush treats an empty weekday set as no delivery days, so switching push off
                // silences notifications, while null restores delivery on every day; hours 0 to 23
                // cover the whole day in both cases.
                if (!push) {
                    Set<Integer> weekDays = new HashSet();
                    JPushInterface.setPushTime(SettingActivityNew.this, weekDays, 0, 23);
                } else {
                    JPushInterface.setPushTime(SettingActivityNew.this, null, 0, 23);
                }
            }
        });

        // 退出登录
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ---- event ----
                UmengAnalysisUtil.onEvent(self, "QF_My_Logout");
                // Local cleanup runs before any network call: the stored password, navigation to
                // login, the chat logout and the new-house message count are all handled even if
                // the server logout later fails.
                PortUtil.clearUserPswd(spCache);
                PortUtil.exitToLogin(self);
                RongIMClient.getInstance().logout();
                SharedPrefUtil.remove(self, UrlConstant.NEW_HOUSE_MSG_COUNT);
                // Accounts with port permission first unregister the push device on the ERP host,
                // and clearRegisterid then calls logout; other accounts go straight to logout.
                // sessionId here is the one held by the base activity.
                if(PortUtil.hasPortPermission(loginData)) {
                    clearRegisterid(PortUtil.getUrlPrefix(loginData.ERPHost, false), sessionId);
                } else {
                    logout(sessionId);
                }
            }
        });
    }

    /**
     * Sends the session id to the port logout endpoint on the given host prefix, parsing the reply
     * as a PortReturnResult of String.
     */
    public void clearRegisterid(String portIp, String sessionId) {
        QFBaseOkhttpRequest<String> request = new QFBaseOkhttpRequest<String>(this, portIp + PortUrls.jpush_logout, 1) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionId", sessionId);
                return params;
            }

            // Success and failure both continue to logout, so a failed unregister never blocks the
            // server logout.
            @Override
            protected void onNormalResult(PortReturnResult<String> data) {
                logout(sessionId);
            }

            @Override
            protected void handleException(Exception ex) {
                logout(sessionId);
            }
        };
        request.execute();
    }

    /**
     * Posts appSid and source=APP to the logout endpoint. Only status "C0000" counts as success
     * and returns to the launch screen; any other status shows the server message as a toast, and
     * a null body or a network error shows nothing beyond what the base onError does.
     */
    public void logout(String sessionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appSid", sessionId);
        params.put("source", "APP");
        QFOkHttpClient.postRequest(PortUrls.LOGOUT, params, new QFJsonCallback<LogoutBean>() {
            @Override
            public void onResponse(boolean isFromCache, LogoutBean data, Request request, @Nullable Response response) {
                //请求成功
                if (data != null && TextUtils.equals("C0000", data.status)) {
                    // 登出成功 跳转到登陆界面
                    SystemUtil.gotoLaunchUI(SettingActivityNew.this, null);
                } else if (data != null) {
                    ToastHelper.ToastSht(data.message, getApplicationContext());
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public Type getParseType() {
                return new TypeToken<LogoutBean>() {
                }.getType();
            }
        });
    }
    /**
     * Gson target for the logout reply: status is compared with "C0000" and message is shown when
     * it does not match.
     */
    public static class LogoutBean {
        public String message;
        public String status;
    }

    /**
     * Puts the total cache size text into tvCacheSize. Any exception is printed and leaves the
     * previous text in place, so a failed size lookup does not crash the screen. It runs again
     * after clearing to show the new size.
     */
    private void initData() {
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查更新
    private void updateApp() {
        // A running DownloadService means a download is already in progress, so a second check is
        // refused with a toast.
        if(SystemUtil.checkServiceRunning(this, "com.valtavan.autoupdate.DownloadService")) {
            ToastHelper.ToastSht("当前正在升级，请稍后!!!", getApplicationContext());
            return;
        }
        UmengUtil.checkAppUpdate(this, new ValtaVanCustomUpdateDialog.UpdateListener() {
            @Override
            public void onUpdate(Update update) {
                // The update is kept for onPermissionGranted; the download itself waits until
                // write storage permission is granted under request code 127.
                mUpdate = update;
                EasyPermissions.requestPermissions(
                        SettingActivityNew.this, 127,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}
                );
            }

            @Override
            public void cancel() {
            }

            @Override
            public void noUpdate() {
                ToastHelper.ToastSht("当前已是最新版本!", getApplicationContext());
            }

            @Override
            public void onError() {
                ToastHelper.ToastSht("更新出错了，请稍后再试...", getApplicationContext());
            }
        });
    }

    /**
     * Handles the rows registered with this listener in initView; the about row and the toggles
     * have their own listeners, and ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 后退
            case R.id.btnBack:
                SystemUtil.goBack(this.self);
                break;
            // 清理缓存
            case R.id.ll_setting_clear_cache:
                // ---- set event ----
                UmengAnalysisUtil.onEvent(this, "ucenter_set_clearCache");
                // 清理各种缓存
                ImageLoader.getInstance().clearMemoryCache();
                // Memory, disk and XPT caches are all cleared before initData recomputes the size,
                // so the label reflects what is left afterwards.
                ImageLoader.getInstance().clearDiskCache();
                XptCacheUtils.clearCache();
                // 重新加载
                initData();
                break;
            // 升级
            case R.id.llUpdate:
                updateApp();
                break;
            // 用户协议
            case R.id.llUserAgreement:
                gotoUserAgreement();
                break;
            // 隐私协议
            case R.id.llPrivacyAgreement:
                gotoPrivacyAgreement();
                break;
            case R.id.llScanQRCode:
                SystemUtil.goToQRCode(self);
                break;
        }
    }

    private void gotoUserAgreement(){
        Intent intent = new Intent(self, UserAgreementActivity.class);
        startActivity(intent);
    }

    private void gotoPrivacyAgreement(){
        Intent intent = new Intent(self, PrivacyAgreementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // The service is checked again because it may have started between the update check and
        // the permission result; the toast is shown even when no new download starts.
        if(!SystemUtil.checkServiceRunning(this, "com.valtavan.autoupdate.DownloadService")) {
            UpdateHelper.goToDownload(this, mUpdate, false);
        }
        ToastHelper.ToastSht("正在更新，请稍等...", getApplicationContext());
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermissions together with the file rationale string,
        // which handles the case where the user chose never to be asked again.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_file),
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Forwarding to EasyPermissions routes the system result into onPermissionGranted or
        // onPermissionDenied; without it the update download would not start.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
