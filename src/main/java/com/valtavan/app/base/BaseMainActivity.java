/*
 * Base for the main screen, which has four tab buttons tied by position 0–3 to the fragment tags
 * main, newhouse, message and mycenter. onSelectButton resets every tab button to its normal icon
 * and color, hides every tagged fragment in one transaction, highlights the chosen button, calls
 * the subclass hook showOrAddFragment with the tab's position, and then commits. onCreate
 * initialises the map SDK, registers a receiver whose two actions both refresh unread badges,
 * schedules the upgrade alarm and requests storage write permission. When that permission is
 * granted, file access and IM preferences are set up. Back must be pressed twice within 1.5
 * seconds to exit.
 */
package com.valtavan.app.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.SDKInitializer;
import com.zenrorex.redpoint.R;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.AlarmUtils;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.im.util.FileAccessor;
import com.valtavan.im.util.preference.ECPreferences;
import com.valtavan.push.PushUtils;

import java.util.List;

/**
 * 自定义Activity基类
 */
public class BaseMainActivity extends BaseActivity implements EasyPermissions.PermissionCallback {
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;
    WhatToMainEnum whatToMainEnum;
    /**
     * A separate field that hides BaseActivity's spCache; onCreate opens it on the same "prefs"
     * file.
     */
    SharedPreferences spCache;
    protected FragmentManager fm;
    /**
     * The index matches the showOrAddFragment position: 0 main, 1 newhouse, 2 message, 3 mycenter.
     * hideFragments walks all four tags.
     */
    protected String[] TAG_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised with the application context, so it does not hold a reference
        // to this activity.
        SDKInitializer.initialize(getApplicationContext());
        registerBoradcastReceiver();
        spCache = getSharedPreferences("prefs", MODE_PRIVATE);
        fm = getSupportFragmentManager();
        TAG_LIST = new String[]{"main", "newhouse", "message", "mycenter"};
        AlarmUtils.setUpgradeAlarm(this);
        // 写文件请求
        EasyPermissions.requestPermissions(self, 127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is unregistered before the base class tears down its
        // own receiver and helper.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and sets mExitTime to t. A second press at
        // t+1000 ms gives 1000, which is not above 1500, so the app exits. A press at t+2000 ms
        // instead shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - mExitTime) > 1500) {
            ToastHelper.ToastSht("再按一次退出程序", this);
            mExitTime = System.currentTimeMillis();
        } else {
            // Passing false keeps the stored login. onExitApp broadcasts the exit and finishes
            // before the default back handling runs.
            onExitApp(false);
            super.onBackPressed();
        }
    }

    /**
     * Empty hook. A subclass shows or adds the fragment for the given position within the
     * transaction it receives.
     */
    protected void showOrAddFragment(FragmentTransaction transaction, int position) {
    }

    public void registerBoradcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.valtavan.agent.INTENT_IM_RECIVE");
        myIntentFilter.addAction("com.zenrorex.redpoint.newhousenotify");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void setUnReadView() {
    }

    // 定义广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            // Both actions end in the same badge refresh through setUnReadView.
            if (action.equals("com.valtavan.agent.INTENT_IM_RECIVE")) {
                setUnReadView();
            } else if ("com.zenrorex.redpoint.newhousenotify".equals(action)) {
                setUnReadView();
            }
        }
    };


    /**
     * @param clearUser 是否清空用户信息
     * @Description: 退出程序
     */
    protected void onExitApp(boolean clearUser) {
        if (clearUser) {
            // commit writes synchronously, so the cleared login_data is saved before push binding
            // is turned off.
            spCache.edit().putString("login_data", null).commit();//清除SP里的用户信息
            PushUtils.setBind(getApplicationContext(), false);
        }
        // Other components registered for appExit are told that the app is closing.
        sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));// 发送退出广播
        finish();
    }

    protected void login(Intent getIntent) {
        // A missing extra or FromOther opens the main tab. Any other value opens the notification
        // tab.
        whatToMainEnum = (WhatToMainEnum) getIntent.getSerializableExtra(Extras.ENUM_KEY);
        if (whatToMainEnum == null) openMain();
        else {
            switch (whatToMainEnum) {
                case FromOther:
                    openMain();
                    break;
                default:
                    onSelectButton(findViewById(R.id.btnNotification));

                    break;
            }
        }
    }

    public void openNewhouse() {
        onSelectButton(findViewById(R.id.btnNewhouse));
    }

    protected void openMain() {
        onSelectButton(findViewById(R.id.btnMain));
    }

    /**
     * For an id that is not one of the four tabs, all fragments are still hidden and the empty
     * transaction is committed.
     */
    public void onSelectButton(View view) {
        // The reset runs first so that only the chosen tab stays highlighted.
        clearSelection();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.btnMain:
                onMainClick(view);
                showOrAddFragment(transaction, 0);
                break;
            case R.id.btnNewhouse:
                onNewhouseClick(view);
                showOrAddFragment(transaction, 1);
                break;
            case R.id.btnNotification:
                onNotificationClick(view);
                showOrAddFragment(transaction, 2);
                break;
            case R.id.btnMyCenter:
                onMyCenterClick(view);
                showOrAddFragment(transaction, 3);
                break;
        }
        transaction.commit();
    }

    /**
     * Each tab handler casts its view to Button, so it must receive a Button.
     */
    public void onMainClick(View view) {
        setFocus((Button) view);
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_main_pressed), null, null);
    }

    public void onNewhouseClick(View view) {
        setFocus((Button) view);
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_new_house_pressed), null, null);
    }

    public void onNotificationClick(View view) {
        setFocus((Button) view);
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_notification_pressed), null, null);
    }


    public void onMyCenterClick(View view) {
        // Only the My Center tab sends an analytics event when selected.
        UmengAnalysisUtil.onEvent(this, "MyCenter");
        setFocus((Button) view);
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_my_center_pressed), null, null);
    }

    /**
     * This id is not in onSelectButton's switch, so selecting it changes only the button's color
     * and icon.
     */
    public void onSettingClick(View view) {
        setFocus((Button) view);
        ((Button) view).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_set_pressed), null, null);
    }

    private void setFocus(Button view) {
        view.setTextColor(getResources().getColor(R.color.color_00b4ed));
    }

    private void clearSelection() {
        // All four tab buttons must be present in the layout; a missing id would make the cast
        // call fail.
        int unFocus = getResources().getColor(R.color.tv_color);
        ((Button) findViewById(R.id.btnMain)).setTextColor(unFocus);
        ((Button) findViewById(R.id.btnMain)).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_main), null, null);
        ((Button) findViewById(R.id.btnNewhouse)).setTextColor(unFocus);
        ((Button) findViewById(R.id.btnNewhouse)).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_new_house), null, null);
        ((Button) findViewById(R.id.btnNotification)).setTextColor(unFocus);
        ((Button) findViewById(R.id.btnNotification)).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_notification), null, null);
        ((Button) findViewById(R.id.btnMyCenter)).setTextColor(unFocus);
        ((Button) findViewById(R.id.btnMyCenter)).setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_my_center), null, null);
    }

    private void hideFragments(FragmentTransaction transaction) {
        for (String tag : TAG_LIST) {
            // Only fragments already added under a tag are hidden. Tags with no fragment are
            // skipped.
            Fragment mFragment = fm.findFragmentByTag(tag);
            if (mFragment != null) {
                transaction.hide(mFragment);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // File access and preference defaults are set up only after write permission is granted.
        FileAccessor.initFileAccess();
        ECPreferences.loadDefaults();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The denied permissions are passed, with the rationale_file text, to
        // EasyPermissions.checkDeniedPermissionsNeverAskAgain.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_file), perms);
    }

}
