/*
 * Runs the second step of password recovery: the user requests an SMS code, types it with a new
 * password, and on success is logged straight in. The phone number comes from the launching
 * intent. Tapping the get-code view opens a picture-captcha dialog, and its answer is sent with
 * the phone to request the SMS, which starts a countdown. The complete button validates the
 * inputs, posts phone, password and code, clears the stored password and hands off to LoginHelper,
 * whose callbacks may show a reminder dialog that retries the login or places a call. A shared
 * isViewState flag lets text, focus and show/hide events cancel one keyboard-driven scroll of the
 * parent layout.
 */
package com.valtavan.app.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.AuthCodeV4Timer;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.RegexUtil;
import com.valtavan.common.util.SystemBarTintManager;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.ToastUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.common.widget.ClearableEditText;
import com.valtavan.common.widget.FullScreenDialog;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.dialog.LoginReminderDialog;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 忘记密码第二步
 */
public class ForgetPwdV4Step2Activity extends BaseActivity implements View.OnClickListener, LoginReminderDialog.CallPhoneListener, EasyPermissions.PermissionCallback {

    /**
     * Phone number taken from the intent in initData with spaces removed; it goes into the captcha
     * URL, both request bodies and the login call.
     */
    private String mPhone;
    /**
     * True while the new password is shown as plain text; it starts false (masked) and only
     * showHidePwd flips it.
     */
    boolean showPwd = false;
    private ClearableEditText mEtAuthCode;
    private ClearableEditText mEtNewPwd;
    private TextView mLeftTime;
    private TextView mGetAuthCode;
    private TextView mShowHidePwd;
    private TextView mComplete;
    private LinearLayout mLlParent;
    /**
     * Null until the first successful SMS request; each later success assigns a new timer, and a
     * failed request cancels the current one.
     */
    private AuthCodeV4Timer authCodeTimer;
    private ImageView mIvBack;
    /**
     * One-shot flag read by the keyboard layout listener: when true, the next layout pass with the
     * keyboard up skips scrolling and sets it back to false. Text changes, focus gained with the
     * keyboard up, and the show/hide toggle all set it.
     */
    private Boolean isViewState = false;
    /**
     * Built lazily on the first code request and then reused, so later requests reopen the same
     * dialog instead of creating another.
     */
    FullScreenDialog imgVerfiyDialog;
    /**
     * Tracks whether the complete button has its active look (true) or its grey look (false);
     * initData and the text watchers set it alongside the drawable and text colour.
     */
    private boolean isCompleteUseadle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before initView, whose findViewById calls need it, and initView
        // must run before initData, which reads the new-password field and restyles the complete
        // button.
        setContentView(R.layout.activity_forget_pwd_v4_step2);
        initStatusColor(getStatusColor(), this);
        initView();
        initData();

    }

    @Override
    public int getStatusColor() {
        // White is passed to initStatusColor from onCreate, so the status bar tint matches a white
        // page.
        return R.color.white;
    }

    /**
     * Tints the status bar through SystemBarTintManager on API 19 and above; on older versions it
     * does nothing.
     */
    public static void initStatusColor(int color, Activity context) {
        // need API 19 or above
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // A colour of -1 means no colour was chosen, and the tint falls back to primary_dark.
            if (color != -1) {
                tintManager.setStatusBarTintResource(color);
            } else {
                tintManager.setStatusBarTintResource(R.color.primary_dark);
            }
        }
    }

    /**
     * Looks up the views, wires clicks to onClick, attaches text and focus listeners, and
     * schedules the keyboard layout handling once the parent has been laid out.
     */
    private void initView() {

        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtAuthCode = (ClearableEditText) findViewById(R.id.et_auth_code);
        mEtAuthCode.setDeleteDrawable(R.drawable.login_delete_gray);
        mEtNewPwd = (ClearableEditText) findViewById(R.id.et_new_pwd);
        mEtNewPwd.setDeleteDrawable(R.drawable.login_delete_gray);
        mLeftTime = (TextView) findViewById(R.id.tv_left_time);
        mGetAuthCode = (TextView) findViewById(R.id.tv_get_auth_code);
        mShowHidePwd = (TextView) findViewById(R.id.tv_show_hide_pwd);
        mComplete = (TextView) findViewById(R.id.tv_forget_passwd_complete);

        mIvBack.setOnClickListener(this);
        mGetAuthCode.setOnClickListener(this);
        mShowHidePwd.setOnClickListener(this);
        mComplete.setOnClickListener(this);

        // The text and focus listeners are attached from a worker thread after a one-second sleep,
        // so edits made before then reach neither watcher. The UI changes inside the watchers are
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                mEtAuthCode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any change to the code text counts as a view-state change, so the next
                        // keyboard layout pass does not scroll.
                        isViewState = true;
                        // Clearing the field always greys the button. The active look returns only
                        // when the field goes from empty to one character while the password field
                        // is non-empty. Example: with the password "abc123", typing "1" here
                        // enables the button; typing a second character changes nothing because
                        // the length is then 2.
                        if (TextUtils.isEmpty(s)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
                                    mComplete.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                                    isCompleteUseadle = false;
                                }
                            });
                        } else if (s.length() == 1) {
                            if (!TextUtils.isEmpty(mEtNewPwd.getText().toString())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.forget_pwd_next_selector));
                                        mComplete.setTextColor(getResources().getColor(R.color.white));
                                        isCompleteUseadle = true;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                mEtNewPwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Mirrors the code watcher: an empty password greys the button, and the
                        // first character enables it only if the code field already has text.
                        isViewState = true;
                        if (TextUtils.isEmpty(s)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
                                    mComplete.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                                    isCompleteUseadle = false;
                                }
                            });
                        } else if (s.length() == 1) {

                            if (!TextUtils.isEmpty(mEtAuthCode.getText().toString())) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.forget_pwd_next_selector));
                                        mComplete.setTextColor(getResources().getColor(R.color.white));
                                        isCompleteUseadle = true;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                mEtAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // A hidden strip taller than 200 px is treated as the soft keyboard being
                        // open; only then does gaining focus cancel the next scroll.
                        if (getRootInvisibleHeight() > 200) {
                            if (hasFocus) {//键盘弹出
                                isViewState = true;
                            }
                        }
                    }
                });
                mEtNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (getRootInvisibleHeight() > 200) {
                            if (hasFocus) {//键盘弹出
                                isViewState = true;
                            }
                        }
                    }
                });
            }
        }).start();
        // Posting to the parent delays the listener setup until the view is attached and measured,
        // so the root view height it reads is real.
        mLlParent.post(new Runnable() {
            @Override
            public void run() {

                controlKeyboardLayout(mLlParent, mComplete);
            }
        });
    }

    /**
     * Returns the root view height minus the bottom of the visible window frame, which is the
     * height covered by the keyboard. Example: a 1920 px root with the visible frame ending at
     * 1100 gives 820; with no keyboard the result is near 0.
     */
    private int getRootInvisibleHeight() {
        Rect r = new Rect();
        mLlParent.getWindowVisibleDisplayFrame(r);
        /*屏幕高度*/
        int screenHeight = mLlParent.getRootView().getHeight();
        /*计算的键盘的高度*/
        int heightDifference = screenHeight - r.bottom;
        return heightDifference;

    }

    /**
     * Adds a global layout listener that runs on every layout pass for the life of the view. With
     * the keyboard up it scrolls root so the bottom edge of scrollToView sits at the bottom of the
     * visible area; with it down it scrolls back to 0.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于200，则键盘显示
                if (rootInvisibleHeight > 200) {
                    // Example: the button top is at window y 1000 and it is 120 px tall, and the
                    // visible frame ends at 1100, so root scrolls up by 1000 + 120 - 1100 = 20 px.
                    // A negative value, when the button is already visible, scrolls root downward
                    // by that amount instead.
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // A null flag is treated like false, so scrolling happens. A true flag skips
                    // this one scroll and is reset, and the next layout pass scrolls again.
                    if (isViewState == null || !isViewState) {
                        root.scrollTo(0, srollHeight);
                    } else {
                        //  控件不被EditText遮挡的解决方法 的BUG
                        isViewState = false;
                    }
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Reads the target phone and sets the initial grey button state when no password has been
     * typed yet.
     */
    private void initData() {
        // The intent must carry a "phone" extra, or replace throws a NullPointerException. Spaces
        // are stripped, so "123 4567" becomes "1234567".
        mPhone = getIntent().getStringExtra("phone").replace(" ", "");
        if (TextUtils.isEmpty(mEtNewPwd.getText().toString())) {
            mComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
            mComplete.setTextColor(getResources().getColor(R.color.color_BBBBBB));
            isCompleteUseadle = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the four views registered in initView; the back arrow goes to
        // SystemUtil.goBack.
        switch (v.getId()) {
            case R.id.iv_back:
                SystemUtil.goBack(this);
                break;
            case R.id.tv_get_auth_code:
                requestAuthCode();
                break;
            case R.id.tv_show_hide_pwd:
                showHidePwd();
                break;
            case R.id.tv_forget_passwd_complete:
                doWork();
                break;
        }
    }

    /**
     * Toggles between masked and plain display by swapping the transformation method and the label
     * text. When there is text, the cursor is moved to its end so typing continues after the last
     * character. Both branches set isViewState so the next keyboard layout pass does not scroll.
     */
    private void showHidePwd() {
        if (showPwd) {
            isViewState = true;
            showPwd = false;
            mShowHidePwd.setText("显示");
            mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (!TextUtils.isEmpty(mEtNewPwd.getText().toString())) {
                mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
            }
        } else {
            isViewState = true;
            showPwd = true;
            mShowHidePwd.setText("隐藏");
            mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (!TextUtils.isEmpty(mEtNewPwd.getText().toString())) {
                mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
            }
        }
    }

    private void requestAuthCode() {
        showImgVerifyDialog();
    }

    /**
     * 显示输入图片验证码对话框
     */
    private void showImgVerifyDialog() {
        // The listener connects the dialog to this activity: tapping the image fetches a new
        // captcha, and OK submits it to request the SMS.
        if (imgVerfiyDialog == null) {
            imgVerfiyDialog = new FullScreenDialog(this, new FullScreenDialog.OnListener() {
                @Override
                public void onImgVerifyClick() {
                    doGetImgCode();
                }

                @Override
                public void onBtnOkClick() {
                    requestSmsCode();
                }

            });
            // Back press or an outside tap may dismiss the dialog without sending a request.
            imgVerfiyDialog.setCancelable(true);
        }
        imgVerfiyDialog.show();
    }

    private void doGetImgCode() {
        // Builds the captcha image URL from the entry prefix and the image path, with a query
        // parameter holding a JSON object of the phone, e.g. params={"phone":"1234567"}.
        String url = new StringBuilder(PortUtil.getEntryUrlPrefix(spCache, null)).append(PortUrls.IMG_ValidateCode).append("?params={\"phone\":\"").append(mPhone).append("\"}").toString();
        // The URL is the same for every fetch, so the disk and memory cache entries are removed
        // first; otherwise ImageLoader would show the previously cached picture instead of a new
        // one.
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        ImageLoader.getInstance().displayImage(url, imgVerfiyDialog.getImgVerfiyBtn());
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The captcha answer is trimmed. An empty answer shows a toast and returns, leaving the
        // dialog open for another try.
        String imgCode = imgVerfiyDialog.getImgVerfiyEt().getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, "图片验证码不能为空!");
            toastUtil.show();
            return;
        }
        doGetSmsCode(mPhone, imgCode);
    }

    /**
     * 关闭图片验证码输入对话框
     */
    private void dismissImgVerfiyDialog() {
        // Safe to call when the dialog was never built or is already hidden.
        if (imgVerfiyDialog != null && imgVerfiyDialog.isShowing()) {
            imgVerfiyDialog.dismiss();
        }
    }

    private void doGetSmsCode(final String phone, final String imgCode) {
        // Asks the server to send the SMS code and expects a PortReturnResult wrapping a String.
        new QFBaseOkhttpRequest<String>(this, PortUtil.getEntryUrlPrefix(spCache, null) + PortUrls.SEND_ValidateCode, 1) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // The server takes one form field, "params", holding a JSON object with the phone
                // and the captcha answer under "code".
                Map<String, String> jsonParams = new HashMap<String, String>();
                jsonParams.put("phone", phone);
                jsonParams.put("code", imgCode);
                Map<String, String> params = new HashMap<String, String>();
                params.put("params", new Gson().toJson(jsonParams));
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> data) {
                // On success the captcha dialog closes and a toast confirms the request.
                dismissImgVerfiyDialog();
                ToastUtil toastUtil = new ToastUtil(ForgetPwdV4Step2Activity.this, R.layout.toast_center_horizontal, "获取验证码成功!");
                toastUtil.show();
                // 60000 ms total with 1000 ms ticks gives 60 ticks; the timer is handed the
                // get-code view and the remaining-time view to update.
                authCodeTimer = new AuthCodeV4Timer(60000, 1000, mGetAuthCode, mLeftTime);
                authCodeTimer.start();
            }

            @Override
            protected void handleException(Exception ex) {
                // On failure the base handler runs first, then the dialog closes. If a countdown
                // exists it is cancelled and onFinish is called directly, so the timer's views get
                // their finished state at once.
                super.handleException(ex);
                dismissImgVerfiyDialog();
                if (authCodeTimer != null) {
                    authCodeTimer.cancel();
                    authCodeTimer.onFinish();
                }
            }
        }.execute();
    }

    /**
     * Reads both fields trimmed, validates them, checks the network, and only then starts the
     * reset request.
     */
    private void doWork() {
        String authCode = mEtAuthCode.getText().toString().trim();
        String password = mEtNewPwd.getText().toString().trim();

        if (isVaild(mPhone, authCode, password)) {
            boolean networkAvailable = Utils.isNetworkAvailable(getApplicationContext());
            if (!networkAvailable) {
                // With no network, a toast appears and no request is made.
                ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.network_error));
                toastUtil.show();
            } else {
                forgetPwdTask(mPhone, password, authCode);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast: phone
     * empty, phone format via RegexUtil, code empty, password empty, then password too short.
     */
    private boolean isVaild(String phone, String authCode, String password) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.phone_empty_alerm));
            toastUtil.show();

            return false;
        } else if (!RegexUtil.validatePhoneNumber(phone)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.phone_invaild_alarm));
            toastUtil.show();
            return false;
        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.authcode_empty_alarm));
            toastUtil.show();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.pwd_empty_alerm));
            toastUtil.show();
            return false;
        } else if (password.length() < 6) {
            ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.pwd_error_alerm));
            toastUtil.show();
            return false;
        } else {
            return true;
        }
    }

    private void forgetPwdTask(final String phone, final String password, final String authCode) {
        // The progress dialog is shown before the request, and both result paths below cancel it.
        showRequestDialog("处理中...");
        new QFBaseOkhttpRequest<ModelWrapper.HostModel>(this, PortUtil.getEntryUrlPrefix(spCache, null) + PortUrls.FORGET_PWD, 1) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ModelWrapper.HostModel>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // The reset request sends the phone, the new password and the code under
                // "verificationCode", all as a JSON string in the "params" form field.
                Map<String, String> params = new HashMap<String, String>();
                Map<String, String> jsonParams = new HashMap<String, String>();
                jsonParams.put("phone", phone);
                jsonParams.put("password", password);
                jsonParams.put("verificationCode", authCode);
                params.put("params", new Gson().toJson(jsonParams));
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<ModelWrapper.HostModel> data) {
                canceRequestDialog();
                // 新密码设置成功，清空保存的旧密码
                PortUtil.saveUserPswd(spCache, mPhone, null);
                // After the stored password is cleared, the user is told that login follows, and
                // doLogin is called with the trimmed phone and password this request used.
                ToastUtil toastUtil = new ToastUtil(ForgetPwdV4Step2Activity.this, R.layout.toast_center_horizontal, "密码修改成功，即将登录系统");
                toastUtil.show();
                // The empty confirm string marks the first attempt; the reminder dialog's continue
                // button retries with "confirm".
                doLogin("", phone, password);
            }

            @Override
            protected void handleException(Exception ex) {
                // A failed reset only cancels the progress dialog; the user stays on this screen
                // with the fields kept.
                super.handleException(ex);
                canceRequestDialog();
            }

        }.execute();
    }

    /**
     * Starts LoginHelper with the given credentials and confirm flag. Every callback cancels the
     * progress dialog, and the error callbacks show their reason through onError.
     */
    private void doLogin(String confirm, final String phone, final String passwd) {
        // Returns when the activity is closing, so no dialog is shown on a finishing window.
        if (isFinishing()) {
            return;
        }
        showRequestDialog("正在登录...");
        new LoginHelper(this, spCache, phone, passwd, confirm, new LoginHelper.LoginListener() {
            @Override
            public void onDirectEnterMain() {
                canceRequestDialog();
                MyLogger.getLogger().i("onDirectEnterMain()");
                // When the helper reports a direct entry, SystemUtil.onLoginNext takes over
                // navigation from this screen.
                SystemUtil.onLoginNext(ForgetPwdV4Step2Activity.this, true, null);
            }

            @Override
            public void onQueryErpSucess() {
                canceRequestDialog();
                MyLogger.getLogger().i("登录查询erp信息成功");
            }

            @Override
            public void onQueryErpEror(String reason) {
                canceRequestDialog();
                ForgetPwdV4Step2Activity.this.onError(reason);
            }

            @Override
            public void onLoginSuccess() {
                canceRequestDialog();
                MyLogger.getLogger().i("登录成功");
            }

            @Override
            public void onLoginEror(String reason) {
                canceRequestDialog();
                ForgetPwdV4Step2Activity.this.onError(reason);
            }

            @Override
            public void onQueryErpCode(final ReturnResult<ModelWrapper.ERPData> resultBean) {
                canceRequestDialog();
                // The progress dialog is cancelled first, and no reminder dialog is shown once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // The reminder shows the server's description and the contact phone from the
                // result data. This activity is passed as the CallPhoneListener, so a tap on the
                // phone reaches doCall.
                final LoginReminderDialog dialog = new LoginReminderDialog(ForgetPwdV4Step2Activity.this, "", resultBean.getDesc(), resultBean.getData().pinGuanPhone, ForgetPwdV4Step2Activity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // For code "8001" the dialog offers cancel and a "continue login" button and hides
                // the phone line. Other codes keep the dialog as constructed, apart from the
                // "8000" branch below.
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
                    dialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm_login flag is committed synchronously before the retry,
                            // and the retry reads the password field without trimming.
                            spCache.edit().putBoolean("confirm_login", true).commit();
                            doLogin("confirm", mPhone, mEtNewPwd.getText().toString());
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
            public void onQueryErpCode(String code, String reason, String phone) {
                // This overload only cancels the progress dialog; its code, reason and phone are
                // not shown.
                canceRequestDialog();
            }
        }
        ).login();
    }


    /**
     * Public so the login callbacks above can call it; shows the reason in the centred toast
     * layout.
     */
    public void onError(String reason) {
        ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, reason);
        toastUtil.show();
    }

    /**
     * Holds the number from the reminder dialog until the asynchronous permission result arrives.
     */
    private String doCallPhone;

    @Override
    public void doCall(String phone) {
        // The number is stored before the permission request, because the call is placed only
        // after permission is granted.
        doCallPhone = phone;
        EasyPermissions.requestPermissions(this, RC_CALL_PHONE, new String[]{Manifest.permission.CALL_PHONE});

    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Request codes tell the callbacks apart. A call permission grant dials the stored number
        // if one was set; a phone-state grant retries the login with the current password field
        // text.
        switch (requestCode) {
            case RC_CALL_PHONE:
                if (!TextUtils.isEmpty(doCallPhone)) {
                    TelephoneUtil.call(ForgetPwdV4Step2Activity.this, doCallPhone);

                }
                break;
            case RC_READ_PHONE_STATE:
                doLogin("", mPhone, mEtNewPwd.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // On denial, EasyPermissions is given the matching rationale string for the request code
        // along with the denied permissions.
        switch (requestCode) {
            case RC_CALL_PHONE:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_call_phone),
                        perms);
                break;
            case RC_READ_PHONE_STATE:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_login),
                        perms);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result goes to EasyPermissions together with this activity, the
        // PermissionCallback whose grant and deny methods branch on the request code.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Request codes passed with each permission request; they only need to differ so the callbacks
     * can match a result to its request.
     */
    private static final int RC_READ_PHONE_STATE = 0x7d;
    private static final int RC_CALL_PHONE = 0x84;

    /**
     * Requests READ_PHONE_STATE under RC_READ_PHONE_STATE, so a grant leads to doLogin through
     * onPermissionGranted.
     */
    private void checkPermission() {
        String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE};
        EasyPermissions.requestPermissions(this, RC_READ_PHONE_STATE, perms);
    }
}
