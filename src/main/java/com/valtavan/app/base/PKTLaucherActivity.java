/*
 * Routes the app at launch and on each new intent. It reads the cached login data and the stored
 * credentials, then sends the user to one of three places: an ad detail page for a deep link, a
 * login or welcome screen, or a main screen chosen by the user's permissions. login() is the
 * single entry point and is called from both onCreate and onNewIntent, so a relaunch while this
 * activity already exists is routed again. A receiver registered in onCreate and removed in
 * onDestroy finishes the activity when the app-exit broadcast arrives.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrorex.redpoint.R;
import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.service.AppExitReceiver;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 第1启动画面
 */
public class PKTLaucherActivity extends BaseActivity {
	String uname;
	String pwd;
	private ModelWrapper.LoginAllData loginData;
	/**
	 * Preferences file "prefs", opened in onCreate; it must be set before getUnameAndPwd reads
	 * from it.
	 */
	SharedPreferences spCache;
	private AppExitReceiver exitReceiver;
	//结束该页面调用的来源
	WhatToMainEnum whatToMainEnum;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_launch);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		setRecevier();
		spCache = getSharedPreferences("prefs", Activity.MODE_PRIVATE);
		// Depends on spCache from the line above, so these two steps cannot swap.
		getUnameAndPwd();
		login(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		login(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
	}

	/**
	 * 广播用来接收退出应用的信号
	 */
	private void setRecevier() {
		exitReceiver = new AppExitReceiver(new AppExitReceiver.AppExitListener() {

			@Override
			public void onAppExit() {
				finish();
			}
		});
		// The action string must match the one WelcomeActivity broadcasts for the exit to reach
		// this screen.
		registerReceiver(exitReceiver, new IntentFilter("com.zenrorex.redpoint.appExit"));
	}

	private void getUnameAndPwd() {
		uname = spCache.getString("uname", null);
		pwd = spCache.getString("pwd", null);
	}

	/**
	 * 是一个判定登录并且区分到去哪的方法
	 * 
	 * @param getIntent
	 */
	private void login(Intent getIntent) {
		// Re-read on every call, so a login made after onCreate is seen when a new intent arrives.
		loginData = PortUtil.getLoginAllData();
		Uri uri = getIntent.getData();
		if (uri != null) {
			String uriStr = uri.toString();
			if (!TextUtils.isEmpty(uriStr) && uriStr.startsWith("lxbroker://")) {
				// Takes the text after the scheme prefix; it opens the ad detail page only when it
				// starts with http and login data exists, otherwise routing falls through to the
				// checks below.
				String broker = uriStr.substring("lxbroker://".length(), uriStr.length());
				if (!TextUtils.isEmpty(broker) && loginData != null && broker.startsWith("http")) {
					Map<String, Serializable> parms = new HashMap<String, Serializable>();
					parms.put(Extras.STRING_KEY, broker);
					parms.put(Extras.BOOLEAN_KEY, true);
					SystemUtil.gotoActivity(this, AdvertiseDetailActivity.class, false, parms);
					return;
				}
			}
		}

		// Null when the intent carries no enum; any non-null value always goes through gotoMain.
		whatToMainEnum = (WhatToMainEnum) getIntent.getSerializableExtra(Extras.ENUM_KEY);
		// Checked before any navigation, so closeApp wins over everything except a handled deep
		// link.
		boolean closeApp = getIntent.getBooleanExtra("closeApp", false);
		if (closeApp) {
			finish();
			return;
		}
		if (whatToMainEnum == null) {
			if (loginData == null) {
				// Defaults to false; when credentials are stored it chooses between the login
				// screen (true) and the welcome screen (false).
				boolean operatorLogin = getIntent.getBooleanExtra("needManualLogin", false);
				skipToWelCome(operatorLogin);
			} else {
				MyLogger.getLogger().i("has loginBean 后台切入？");
				gotoMain(getIntent);
			}
		} else {
			gotoMain(getIntent);
		}
	}

	/**
	 * With no login data it falls back to manual login; otherwise ERP permission is tried before
	 * XPT, and with neither only a toast is shown and the user stays here.
	 */
	private void gotoMain(Intent intent) {
		if (loginData == null) {
			skipToWelCome(true); //自己主动退出或者Sessionid失效，需要自己点登录
		} else {
			Map<String, Serializable> params = new HashMap<String, Serializable>();
			// May be null here when reached from the branch where the intent carried no enum.
			params.put(Extras.ENUM_KEY, whatToMainEnum);
			ModelWrapper.PermissionSet set = PortUtil.getPermission(loginData);
			if (set.hasERP) {
				MyLogger.getLogger().d("直接进入ERP首页");
				SystemUtil.gotoActivity(
						PKTLaucherActivity.this,
						ERPMainActivityV400.class, false , params);
			} else if (set.hasXPT) {
				SystemUtil.gotoXPTReactActity(PKTLaucherActivity.this, XPTReactFragmentActivity.class, loginData, -1, null, null, params);
			} else {
				ToastHelper.ToastSht("没有权限", getApplicationContext());
			}

		}
	}

	/**
	 * 根据sharePrefrence里用户名与密码是否为空跳转。当用户名或密码为空，在登录输入页面会提示用户登录，
	 * 若不为空在显示等待效果之后登录。在登录成功之后再显示MainActivity
	 */
	public void skipToWelCome(boolean needManualLogin) {
		// Credentials are read again because they may have changed since onCreate.
		getUnameAndPwd();
		if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
			Intent intent = new Intent(PKTLaucherActivity.this, LoginActivityV4.class);
			startActivity(intent);
		} else {
			// Only stored credentials together with needManualLogin false lead to the welcome
			// screen; a missing user name or password always goes to login, whatever the flag.
			Intent intent = new Intent(PKTLaucherActivity.this, needManualLogin ? LoginActivityV4.class : WelcomeActivity.class);
			startActivity(intent);
		}
	}

}
