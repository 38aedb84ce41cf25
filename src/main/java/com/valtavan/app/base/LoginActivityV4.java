/*
 * Runs the login screen: it takes a phone number and password, checks them, asks for the needed
 * runtime permissions and then hands the credentials and the last known location to LoginHelper.
 * At startup, onCreate calls init and then initData, which restores the saved user name, looks up
 * a cached avatar URL and agent name for it, builds the AMap location client and requests location
 * permission. Once that permission is granted, the listener keeps writing latitude, longitude and
 * address, and doLogin reads them. A login tap passes validation, then waits for READ_PHONE_STATE
 * to be granted (request 125) before doLogin runs. Server reply codes can open a
 * LoginReminderDialog that re-runs doLogin or places a phone call.
 */
package com.valtavan.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.activity.ForgetpasswordReactActivity;
import com.valtavan.app.activity.RegisteReactActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.SystemBarTintManager;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.ToastUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.common.widget.AddSpaceTextWatcher;
import com.valtavan.common.widget.ClearableEditText;
import com.valtavan.common.widget.TelClearableEditText;
import com.valtavan.erp.dialog.LoginReminderDialog;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.tinker.util.TinkerManager;

import java.util.List;

public class LoginActivityV4 extends BaseActivity implements View.OnClickListener, LoginReminderDialog.CallPhoneListener, EasyPermissions.PermissionCallback {
    /**
     * React开发者模式下的Server
     */
    private static final String PREFS_DEBUG_SERVER_HOST_KEY = "debug_http_host";
    /**
     * Holds the phone number as displayed, with the spaces the AddSpaceTextWatcher inserts, so
     * every lookup and login call strips spaces first.
     */
    private TelClearableEditText etUname;
    private ClearableEditText etPwd;
    /**
     * The login button container; it is shown or hidden as the opposite of rlProgress, so only one
     * of the two is visible while a request is idle or in flight.
     */
    private RelativeLayout rlLogin;
    private SharedPreferences spCache;
    private RelativeLayout rlProgress;
    private TextView mTvVersion;
    /**
     * agentName and imageUrl come from the TinyDb entry keyed by the space-free phone number,
     * stored as "imageUrl,agentName" or as just a name.
     */
    public String agentName;
    public String imageUrl;
    private TextView tvRegister, tvForgetPassword;
    /**
     * Keeps the number passed to doCall until CALL_PHONE (request 132) is granted, when
     * onPermissionGranted dials it.
     */
    private String doCallPhone;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout mLlParent;
    private LinearLayout mRlRoot;
    /**
     * Left at 0 and null until the first location fix, so a login sent before any fix carries 0,0
     * and a null address.
     */
    double latitude, longitude;
    String address;
    private AMapLocationClient locationClient = null;
    /**
     * The option object that startLocation hands to the client just before starting;
     * destroyLocation sets it to null.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null fix is ignored, so the previous coordinates and address stay in place for
            // doLogin.
            if (loc == null) {
                return;
            } else {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
                address = loc.getAddress();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login_zenrorex);
        // init must run before initData, because initData reads spCache and the views that init
        // looks up.
        init();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the activity goes away, so updates do not keep
        // arriving afterwards.
        destroyLocation();
    }

    @Override
    public void onBackPressed() {
        // Sends the app-exit broadcast action before the default back handling finishes this
        // screen.
        sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
        super.onBackPressed();
    }

    /**
     * 统一设置了状态栏的颜色
     *
     * @param color
     * @param context
     */
    public static void initStatusColor(int color, Activity context) {
        // The tint manager is only used on API 19 and above; on older devices the status bar keeps
        // its default colour.
        if (Build.VERSION.SDK_INT >= 19) { // 19表示android 4.4
            // create our manager instance after the content view is set
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // set a custom tint color for status bar
            if (color != -1) {
                tintManager.setStatusBarTintResource(color);
            } else {
                tintManager.setStatusBarTintResource(R.color.primary_dark);
            }
        }
    }

    private void init() {
        // The private "prefs" file supplies the saved "uname" and receives the "confirm_login"
        // flag.
        spCache = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        mRlRoot = (LinearLayout) findViewById(R.id.rl_root);
        mLlParent = (LinearLayout) findViewById(R.id.llParent);
        etUname = (TelClearableEditText) findViewById(R.id.etUname);
        etPwd = (ClearableEditText) findViewById(R.id.etPwd);
        rlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvRegister.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        findViewById(R.id.rl_forget_login).setOnClickListener(this);

        // Any editor action on the password field, such as the IME done key, starts the login
        // checks; returning false leaves the default IME handling in place.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onLoginClick(v);
                return false;
            }
        });

        // Formats the user name field in mobile phone number spacing, with 13 as the length passed
        // to the watcher.
        AddSpaceTextWatcher addSpaceTextWatcher = new AddSpaceTextWatcher(etUname, 13);
        addSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);

        // Posting defers this until the view has processed its text, then puts the cursor at the
        // end of any prefilled number.
        etUname.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(etUname.getText().toString())) {
                    etUname.setSelection(etUname.getText().toString().length());
                }
            }
        });
        // The watchers are attached only after a 1000 ms sleep, so the text that initData sets
        // right after initView does not trigger the lookup below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                etUname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if (s.length() == 1 && !TextUtils.isEmpty(etPwd.getText().toString())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        // For any non-blank number, the cached entry is split on commas. For
                        // example, "x.png,Agent" gives imageUrl "x.png" and agentName "Agent", a
                        // single value such as "Agent" clears imageUrl, and three or more parts
                        // clear both fields.
                        if (!TextUtils.isEmpty(etUname.getText().toString().trim().replace(" ", ""))) {
                            String[] cellAndName = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().getString(etUname.getText().toString().trim().replace(" ", "")).split(",");
                            if (cellAndName != null) {
                                if (cellAndName.length == 2) {
                                    imageUrl = cellAndName[0];
                                    agentName = cellAndName[1];
                                } else if (cellAndName.length == 1) {
                                    imageUrl = null;
                                    agentName = cellAndName[0];
                                } else {
                                    imageUrl = null;
                                    agentName = null;
                                }
                            } else {
                                imageUrl = null;
                                agentName = null;
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etPwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if (s.length() == 1 && !TextUtils.isEmpty(etUname.getText().toString())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }).start();

        findViewById(R.id.ll_rn_debug).setVisibility(View.GONE);
    }

    private void initData() {
        // An empty default means a first launch leaves the field blank and skips the cursor move.
        String uname = spCache.getString("uname", "");
        etUname.setText(uname);
        // The password is never restored; it is cleared on every creation.
        etPwd.setText("");
        if (!TextUtils.isEmpty(uname)) {
            etUname.setSelection(uname.length());
        }
        // Same lookup as the user name watcher, keyed by the space-free restored number, but it
        // only sets fields for one or two parts and leaves them untouched otherwise.
        String[] cellAndName = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().getString(etUname.getText().toString().trim().replace(" ", "")).split(",");
        if (cellAndName != null) {
            if (cellAndName.length == 2) {
                imageUrl = cellAndName[0];
                agentName = cellAndName[1];
            } else if (cellAndName.length == 1) {
                agentName = cellAndName[0];
            }
        }
        // The client must exist before the permission request, because granting request 128 calls
        // startLocation on it.
        initLocation();
        EasyPermissions.requestPermissions(this, 128, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        // Builds the version label as "V" plus the app version, then a space and the patch version
        // with its dots removed. For example, app version "2.3.1" and patch "1.0.2" show "V2.3.1
        // 102"; with no patch the label is just "V2.3.1".
        String patchVersion = TinkerManager.getCurrentPatchVersion();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(patchVersion)) {
            sb.append(" ").append(patchVersion.replace(".", ""));
        }
        mTvVersion.setText("V" + Utils.getLocalVersion(this) + (TextUtils.isEmpty(sb) ? "" : sb.toString()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The listener is attached on focus gain, when the layout has positions that can be
            // measured.
            controlKeyboardLayout(mRlRoot, rlLogin);
        }
    }

    //监听系统软键盘的Layout

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // The login button's window position is read once here and reused by every later layout
        // pass.
        final int[] location = new int[2];
        scrollToView.getLocationInWindow(location);
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        int visibleBottom = r.bottom;
                        // The part of the root view below the visible frame is taken as the height
                        // the soft keyboard covers.
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - visibleBottom;//rootInvisibleHeight  算出来的是被覆盖的软键盘的高度
                        MyLogger.getLogger().i("tag", "最外层的高度" + root.getRootView()
                                .getHeight());
                        // More than 300 px hidden counts as the keyboard being open, and the root
                        // is scrolled so the login button's bottom sits at the visible bottom. For
                        // example, a top of 1500, a height of 120 and a visible bottom of 1100
                        // give a scroll of 520. Otherwise the scroll is reset to 0.
                        if (rootInvisibleHeight > 300) {
                            int srollHeight = (location[1] + scrollToView.getHeight() - visibleBottom);
                            root.scrollTo(0, srollHeight);
                        } else {
                            root.scrollTo(0, 0);
                        }

                    }
                });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds continuous high-accuracy tracking every 2000 ms with reverse-geocoded addresses
        // and a 30000 ms network timeout, which is what lets the address field be filled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the protocol applies to the location SDK as a whole, not just
        // to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes a second call harmless, because the first call clears
        // locationClient.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Hides the soft keyboard; the View parameter fits the click-handler signature.
     */
    public void onHideInputClick(View v) {
        Utils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        // Register and forget-password open their own screens, while the rl_forget_login view
        // starts the same login checks as the password IME action.
        switch (v.getId()) {
            case R.id.tvRegister:
                SystemUtil.gotoRegisteReactActity(self, RegisteReactActivity.class);
                break;
            case R.id.tvForgetPassword:
                SystemUtil.gotoForgetPasswordReactActity(self, ForgetpasswordReactActivity.class);
                break;
            case R.id.rl_forget_login:
                onLoginClick(v);
                break;
        }
    }

    /**
     * The checks run in order: empty phone, empty password, then no network. Each failure shows a
     * centred toast and stops, and the first two also move focus to the field in question. Passing
     * all three only requests the phone state permission; the login itself continues in
     * onPermissionGranted under request 125.
     */
    public void onLoginClick(View view) {
        Utils.hideKeyboard(this);
        // Only outer spaces are trimmed here, so a number containing the watcher's spaces still
        // passes the empty check.
        String uname = etUname.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.enter_right_phone));
            toastUtil.show();
            etUname.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.pwd_empty_alerm));
            toastUtil.show();
            etPwd.requestFocus();
            return;
        }
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.network_error));
            toastUtil.show();
            return;
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        // Request code 125 ties this request to the doLogin branch in onPermissionGranted and the
        // login rationale in onPermissionDenied.
        EasyPermissions.requestPermissions(this, 125, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 登录操作
     */
    private void doLogin(String confirm, String phone, String passwd) {
        // The buttons are reset first, so an activity that is finishing returns without leaving
        // the progress view on screen. After that, the progress view replaces the login button.
        setButtonOnFinish();
        if (isFinishing()) {
            return;
        }
        rlLogin.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        // The callbacks route outcomes back here: direct entry moves on to the next screen, both
        // error callbacks restore the button and show the reason, and a reply code opens the
        // reminder dialog.
        LoginHelper loinHelper = new LoginHelper(this, spCache, phone, passwd, confirm, new LoginHelper.LoginListener() {
            @Override
            public void onDirectEnterMain() {
                MyLogger.getLogger().i("onDirectEnterMain()");
                SystemUtil.onLoginNext(LoginActivityV4.this, true, null);
            }

            @Override
            public void onQueryErpSucess() {
                MyLogger.getLogger().i("登录查询erp信息成功");
            }

            @Override
            public void onQueryErpEror(String reason) {
                onError(reason);
            }

            @Override
            public void onLoginSuccess() {
                MyLogger.getLogger().i("登录成功");
            }

            @Override
            public void onLoginEror(String reason) {
                onError(reason);
            }

            // Every reply code shows the dialog with the description and the phone number from the
            // reply data. Only "8001" and "8000" change the dialog further; any other code keeps
            // the dialog's own defaults.
            @Override
            public void onQueryErpCode(final ReturnResult<ModelWrapper.ERPData> resultBean) {
                // The progress view is reset before the dialog appears, so the user can act on the
                // dialog or retry.
                setButtonOnFinish();
                if (isFinishing()) return;
                final LoginReminderDialog dialog = new LoginReminderDialog(LoginActivityV4.this, "", resultBean.getDesc(), resultBean.getData().pinGuanPhone, LoginActivityV4.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                if ("8001".equals(resultBean.getCode())) {
                    dialog.getCancelBtn().setVisibility(View.VISIBLE);
                    dialog.getOkBtn().setVisibility(View.VISIBLE);
                    dialog.getOkBtn().setText("继续登录");
                    dialog.getTelPhone().setVisibility(View.GONE);
                    dialog.setMyTitle("登录警告");
                    dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Continuing saves confirm_login as true and runs doLogin again with "confirm"
                    // as the first argument and the current space-free phone and password.
                    dialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            spCache.edit().putBoolean("confirm_login", true).commit();
                            doLogin("confirm", etUname.getText().toString().replace(" ", ""), etPwd.getText().toString());
                            dialog.dismiss();
                        }
                    });
                } else if ("8000".equals(resultBean.getCode())) {
                    dialog.setMyTitle("登录限制");
                    dialog.getTelPhone().setVisibility(View.VISIBLE);
                    dialog.getOkBtn().setText("知道了");
                    dialog.setTvDepartment("请联系" + resultBean.getData().department + ":");
                    dialog.getCancelBtn().setVisibility(View.GONE);
                }
            }

            @Override
            public void onQueryErpCode(String code, String returnDesc, String headPhone) {

            }
        });
        // Sends whatever location the listener last stored, which may still be 0,0 with a null
        // address.
        loinHelper.loginV4(latitude, longitude, address);
    }

    /**
     * 异常情况下，让自己重置
     */
    public void setButtonOnFinish() {
        // Brings back the login button and hides the progress view, so another attempt can be
        // made.
        rlLogin.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
    }

    /**
     * Restores the login button and shows the server or helper reason in a centred toast.
     */
    public void onError(String reason) {
        setButtonOnFinish();
        rlLogin.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, reason);
        toastUtil.show();
    }

    @Override
    public void doCall(final String phone) {
        // The call is placed only once permission 132 is granted; if it is refused, the number
        // just stays stored.
        doCallPhone = phone;
        EasyPermissions.requestPermissions(this, 132, new String[]{Manifest.permission.CALL_PHONE});
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Each request code resumes the step it guarded: 132 dials the stored number, 125 logs in
        // with the space-free phone and trimmed password, and 128 starts location updates.
        switch (requestCode) {
            case 132:
                if (!TextUtils.isEmpty(doCallPhone)) {
                    TelephoneUtil.call(this, doCallPhone);
                }
                break;
            case 125:
                String uname = etUname.getText().toString().trim().replace(" ", "");
                String pwd = etPwd.getText().toString().trim();
                doLogin("", uname, pwd);
                break;
            case 128:
                startLocation();
                break;
            default:
                break;

        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // A refusal never continues the guarded step. Each code passes its own rationale string
        // and the refused permissions to checkDeniedPermissionsNeverAskAgain, and request 125
        // therefore never reaches doLogin.
        switch (requestCode) {
            case 132:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(LoginActivityV4.this,
                        getString(R.string.rationale_call_phone),
                        perms);
                break;
            case 125:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(LoginActivityV4.this,
                        getString(R.string.rationale_login),
                        perms);
                break;
            case 128:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(LoginActivityV4.this,
                        getString(R.string.rationale_location),
                        perms);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,  permissions, grantResults);
        // Hands the system result to EasyPermissions, with this activity passed as the
        // PermissionCallback that receives the granted and denied calls above.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
