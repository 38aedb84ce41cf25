/*
 * First step of a password reset: it takes a phone number, styles the next button as usable only
 * when the number has exactly 11 characters once spaces are removed, checks it again on tap, and
 * opens step 2 with it. onCreate locks portrait, tints the status bar, then runs initView, which
 * wires the views and listeners, and initData, which fills in the "phone" intent extra. The text
 * watcher is attached on a background thread one second later, after initData's prefill, so that
 * prefill does not restyle the button. The isViewState flag links the watcher and the keyboard
 * layout listener, and isNextUseadle decides whether a tap on next does anything.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.RegexUtil;
import com.valtavan.common.util.SystemBarTintManager;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastUtil;
import com.valtavan.common.widget.TelClearableEditText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ForgetPwdV4Step1Activity extends BaseActivity implements View.OnClickListener{

    private ImageView mIvBack;
    private TextView mTvForgetPwdNext;
    private TelClearableEditText mEtPhone;

    private String mPhone;
    /**
     * Set to true by every text change and cleared by the next layout pass that sees the keyboard
     * open, so that pass skips its scroll.
     */
    private Boolean isViewState = false;
    /**
     * Starts true, so a prefilled number keeps next usable; it turns false when the field is empty
     * or its digit count is not 11, and onClick ignores next while it is false.
     */
    private boolean isNextUseadle = true;
    private LinearLayout mLlParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_forget_pwd_v4_step1);
        initStatusColor(getStatusColor(),this);
        initView();
        initData();
    }

    @Override
    public int getStatusColor() {
        return R.color.white;
    }

    /**
     * On API 19 and above this turns on status bar tinting; -1 means use primary_dark instead of
     * the given colour resource.
     */
    public static void initStatusColor(int color, Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            if (color != -1) {
                tintManager.setStatusBarTintResource(color);
            } else {
                tintManager.setStatusBarTintResource(R.color.primary_dark);
            }
        }
    }

    private void initView() {

        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvForgetPwdNext = (TextView) findViewById(R.id.tv_forget_passwd_next);
        mEtPhone = (TelClearableEditText) findViewById(R.id.et_phone);

        mEtPhone.setDeleteDrawable(R.drawable.login_delete_gray);
        mIvBack.setOnClickListener(this);
        mTvForgetPwdNext.setOnClickListener(this);

        // Sleeps 1000 ms off the UI thread and only then attaches the watcher, so any text set
        // before that fires no callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                mEtPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An emptied field restyles next as greyed out and disables it through
                        // runOnUiThread.
                        if (TextUtils.isEmpty(s)){
                            isViewState = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mTvForgetPwdNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
                                    mTvForgetPwdNext.setTextColor(getResources().getColor(R.color.color_BBBBBB));

                                    setDrawableRight(R.drawable.forget_pwd_next_arrow_gray);
                                    isNextUseadle = false;
                                }
                            });
                        }else {

                            isViewState = true;
                            // Spaces are removed before counting, so digits typed in groups of 3,
                            // 4 and 4 separated by spaces give 11 and enable next.
                            if (s.toString().replace(" ","").length() == 11){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mTvForgetPwdNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.forget_pwd_next_selector));
                                        mTvForgetPwdNext.setTextColor(getResources().getColor(R.color.white));

                                        setDrawableRight(R.drawable.forget_pwd_next_arrow);
                                        isNextUseadle = true;
                                    }
                                });
                            }else{
                                // Any length other than 0 or 11 gets the same greyed style and
                                // disabled flag as the empty case.
                                mTvForgetPwdNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
                                mTvForgetPwdNext.setTextColor(getResources().getColor(R.color.color_BBBBBB));

                                setDrawableRight(R.drawable.forget_pwd_next_arrow_gray);
                                isNextUseadle = false;
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }).start();


        // Posting waits until mLlParent has been laid out before the layout listener is attached.
        mLlParent.post(new Runnable() {
            @Override
            public void run() {
                controlKeyboardLayout(mLlParent, mTvForgetPwdNext);
            }
        });

    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; the arrow then sits at the right of the next button.
     */
    private void setDrawableRight(int drawableId) {

        Drawable nav_up = getResources().getDrawable(drawableId);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvForgetPwdNext.setCompoundDrawables(null, null, nav_up, null);
    }

    /**
     * Every layout pass compares the root view height with the bottom of the visible window area;
     * a gap over 200 px is taken as the keyboard being open, and root is scrolled so
     * scrollToView's bottom meets the visible bottom.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView){
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        //获取root在窗体不的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        //获取root在窗体不的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                        //若不可视区域高度大于200，则键盘显示
                        int minKeyboardHeight = 200;
                        if (rootInvisibleHeight > minKeyboardHeight) {
                            int[] location = new int[2];
                            //获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            //计算root滚动高度，使scrollToView在可见区域的底部
                            int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                            // Right after a text change the scroll is skipped once and the flag is
                            // cleared, so the next keyboard-open pass scrolls again.
                            if (isViewState != null && isViewState){
                                isViewState = false;
                            }else{
                                root.scrollTo(0, srollHeight);
                            }
                        } else {
                            //键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * Reads the phone passed by the caller and, if any, puts it in the field with the cursor at
     * its end.
     */
    private void initData() {

        mPhone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(mPhone)){

            mEtPhone.setText(mPhone);
            mEtPhone.setSelection(mEtPhone.length());
        }

        // With no prefill the watcher is not attached yet, so the greyed, disabled state is set
        // here directly.
        if (TextUtils.isEmpty(mEtPhone.getText().toString())){
            mTvForgetPwdNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_forget_pwd_not_use));
            mTvForgetPwdNext.setTextColor(getResources().getColor(R.color.color_BBBBBB));

            setDrawableRight(R.drawable.forget_pwd_next_arrow_gray);
            isNextUseadle = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_forget_passwd_next:

                // A tap while next is disabled does nothing and shows no toast.
                if (!isNextUseadle){
                    return;
                }

                // Only outer whitespace is trimmed; spaces inside the number stay and RegexUtil
                // decides whether the number passes.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) { //不能为空
                    ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.phone_empty_alerm));
                    toastUtil.show();
                }else {
                    boolean isPhone = RegexUtil.validatePhoneNumber(phone);
                    if (!isPhone){
                        ToastUtil toastUtil = new ToastUtil(this, R.layout.toast_center_horizontal, getResources().getString(R.string.phone_error_alerm));
                        toastUtil.show();
                    }else {
                        gotoForgrtPwdV4Step2();
                    }
                }
                break;
        }
    }

    /**
     * onClick has already validated the number; it is checked again here and put under "phone"
     * only if it passes.
     */
    private void gotoForgrtPwdV4Step2() {
        Map<String, Serializable> params = new HashMap<String, Serializable>();

        String uname = mEtPhone.getText().toString().trim();
        if(RegexUtil.validatePhoneNumber(uname)) {
            params.put("phone", uname);
        }

        SystemUtil.gotoActivity(this,ForgetPwdV4Step2Activity.class,false,params);
    }
}
