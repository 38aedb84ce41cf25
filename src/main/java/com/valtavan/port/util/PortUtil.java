/*
 * Static helpers for the port side of the app. They keep login data, broker detail, credentials
 * and per-phone login hosts in SharedPreferences, and turn a login's product permission list into
 * ERP, PORT and XPT flags. They also build URL prefixes and check an agent's audit state. Cached
 * login JSON under "login_data" is written by saveLoginInfo, parsed with Gson by getLoginAllData
 * and getAgentId, and removed by exitToLogin. The class keeps no fields: its state lives in
 * preferences and the application's tiny DB, and getMyInfo makes a blocking network call.
 */
package com.valtavan.port.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.PortUrls;
import com.valtavan.im.util.CCPUtil;
import com.valtavan.port.helper.PortNetHelper;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortAgentBaseInfo;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.push.PushUtils;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.tinker.util.TinkerManager;

import java.util.Map;

import okio.ByteString;

public class PortUtil {

	/**
	 * Copies title, infoLead, thumbnails and externalInfo into TITLE, DESC, THUMBNAILS and URL of
	 * a new ad item; a null input gives null.
	 */
	public static ModelWrapper.ADItem covertActInfo2AD(ModelWrapper.ActInfoItem actInfo){
		if(actInfo == null){
			return null;
		}
		ModelWrapper.ADItem ad = new ModelWrapper.ADItem();
		ad.TITLE = actInfo.title;
		ad.DESC = actInfo.infoLead;
		ad.THUMBNAILS = actInfo.thumbnails;
		ad.URL = actInfo.externalInfo;
		return ad;
	}

	public static boolean hasXFTAuth() {
		// With no cached login data, getPermission receives null and returns a set with every flag
		// false, so the result is false. It is true only when a QFP002 entry is ACTIVATED or
		// TO_ACTIVATE.
		ModelWrapper.LoginAllData loginData = getLoginAllData();
		ModelWrapper.PermissionSet permissionSet = getPermission(loginData);
		if (!permissionSet.hasXPT) {
			return false;
		}
		return true;
	}

	public static ModelWrapper.LoginAllData getLoginAllData() {
		SharedPreferences spCache = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike())
				.getSpCache();
		// A missing or empty entry gives null; malformed JSON makes Gson throw to the caller.
		String loginDataStr = spCache.getString(
				"login_data", null);
		if (!TextUtils.isEmpty(loginDataStr)) {
			return new Gson().fromJson(loginDataStr,new TypeToken<ModelWrapper.LoginAllData>() {}.getType());
		}
		return null;
	}

	public static XPTReturnResult<ModelWrapper.XPTBrokerInfo> getXFInfoDetail() {
		SharedPreferences spCache = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike())
				.getSpCache();
		// Reads the JSON that saveInfoDetailInfo stores under "info_detail", with the same null
		// rules as getLoginAllData.
		String loginDataStr = spCache.getString(
				"info_detail", null);
		if (!TextUtils.isEmpty(loginDataStr)) {
			return new Gson().fromJson(loginDataStr,new TypeToken<XPTReturnResult<ModelWrapper.XPTBrokerInfo>>() {}.getType());
		}
		return null;
	}

	public static boolean hasERPPermission(ModelWrapper.LoginData loginData) {
		if (loginData == null || loginData.productPermissionList == null) {
			return false;
		}
		ModelWrapper.PermissionSet permissionSet = getPermission(loginData);
		return (permissionSet.hasERP);
	}

	public static boolean hasPortPermission(ModelWrapper.LoginData loginData) {
		if (loginData == null || loginData.productPermissionList == null) {
			return false;
		}
		ModelWrapper.PermissionSet permissionSet = getPermission(loginData);
		return (permissionSet.hasPORT);
	}

	public static boolean hasOnlyPortPermission(ModelWrapper.LoginData loginData) {
		if (loginData == null || loginData.productPermissionList == null) {
			return false;
		}
		ModelWrapper.PermissionSet permissionSet = getPermission(loginData);
		// Example: QFP003 ACTIVATED with QFP001 FROZEN gives true; adding a QFP001 entry in
		// TO_ACTIVATE sets hasERP and gives false.
		return (!permissionSet.hasERP)
				&& (permissionSet.hasPORT || permissionSet.hasXPT);
	}

	public static String getPermissionStr(ModelWrapper.LoginData loginData) {
		// Joins product ids with commas and trims the trailing one, so ids QFP001 and QFP003 give
		// "QFP001,QFP003"; a null or empty list gives "". loginData itself must be non-null.
		StringBuilder sb = new StringBuilder();
		if (loginData.productPermissionList != null
				&& loginData.productPermissionList.size() > 0) {
			for (ModelWrapper.Permission permisson : loginData.productPermissionList) {
				sb.append(permisson.productId);
				sb.append(",");
			}
		}
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		}
		return sb.toString();
	}

	public static ModelWrapper.PermissionSet getPermission(ModelWrapper.LoginData loginData) {
		// Always returns a set, never null. QFP001 and QFP002 count when ACTIVATED or TO_ACTIVATE,
		// while QFP003 counts only when ACTIVATED. Duplicate entries just set a flag again, and
		// every entry needs non-null productId and status because equals is called on them.
		ModelWrapper.PermissionSet permissionSet = new ModelWrapper.PermissionSet();
		if (loginData != null && loginData.productPermissionList != null
				&& loginData.productPermissionList.size() > 0) {
			for (ModelWrapper.Permission permisson : loginData.productPermissionList) {
				if (permisson.productId.equals("QFP001")) {
					if (permisson.status.equals("ACTIVATED")
						|| permisson.status.equals("TO_ACTIVATE")) {
						permissionSet.hasERP = true;
					}
				}
				if (permisson.productId.equals("QFP003")) {
					if ( permisson.status.equals("ACTIVATED")) {
						permissionSet.hasPORT = true;
					}
				}
				if (permisson.productId.equals("QFP002")) {
					if (permisson.status.equals("ACTIVATED")
							|| permisson.status.equals("TO_ACTIVATE")) {
						permissionSet.hasXPT = true;
					}
				}
			}
		}
		return permissionSet;
	}


	/**
	 * 判断小BU权限是否被冻结
	 */
	public static boolean isPortPermissionFrozen(ModelWrapper.LoginData loginData) {
		// Stops at the first QFP003 entry whose status is FROZEN; a null login or an empty list
		// gives false.
		boolean hasFrozen = false;
		if (loginData != null && loginData.productPermissionList != null
				&& loginData.productPermissionList.size() > 0) {
			for (ModelWrapper.Permission permisson : loginData.productPermissionList) {
				if (permisson.productId.equals("QFP003")) {
					if (permisson.status.equals("FROZEN")) {
						hasFrozen = true;
						break;
					}
				}
			}
		}
		return hasFrozen;
	}

	public static void saveInfoDetailInfo(SharedPreferences spCache, String json) {
		// commit() writes synchronously. A null json removes the key under Android's putString
		// rules, so getLoginAllData then returns null.
		spCache.edit().putString("info_detail", json).commit();
	}

	public static void saveLoginInfo(SharedPreferences spCache, String json) {
		spCache.edit().putString("login_data", json).commit();
	}


    public static void saveUserPswd(SharedPreferences spCache,String username, String pwd) {
		// The user name is kept as given, in a commit separate from the digest.
		spCache.edit().putString("uname", username).commit();
		// Only a SHA-256 digest is kept: readers only ask whether a password was saved.
		spCache.edit().putString("pwd", pwd == null ? null : ByteString.encodeUtf8(pwd).sha256().hex()).commit();
    }

	public static void clearUserPswd(SharedPreferences spCache) {
		// Writing null removes the digest key, so it reads as never saved.
		spCache.edit().putString("pwd", null).commit();
	}

	public static void exitToLogin(Context context) {
		// 清空登录信息
		SharedPreferences spCache = context.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		saveLoginInfo(spCache, null);
		CCPUtil.exitCCPDemo();
		PushUtils.setBind(context,false);
		RNEventListener.reactContext = null;
	}

    public static String getUrlPrefix(String host) {
		return getUrlPrefix(host, false);
	}

    public static String getUrlPrefix(String host, boolean isErp) {
        StringBuilder sb = new StringBuilder();
        if ((host != null && !(host.startsWith("http:")||host.startsWith("https://"))) || host == null)
            sb.append("http://");
        sb.append(host);
		sb.append( "/");
        return sb.toString();
    }

	public static String getEntryUrlPrefix(SharedPreferences spCache,String phone) {
		boolean hostIpVar = false;
		StringBuilder sb = new StringBuilder();
		// The scheme is always http here, whatever the stored host holds.
		sb.append("http://");
		String host = PortUrls.BASE_URL;
		if (!TextUtils.isEmpty(phone)) {
			// 优先使用该用户保存过的登录地址
			String hostip = spCache.getString(genUserLoginIPKey(phone), "");
			if (!TextUtils.isEmpty(hostip)) {
				host = hostip;
				hostIpVar = true;
			}
		}
		sb.append(host);
		if (hostIpVar) {
			sb.append("/");
		} else {
			sb.append(PortUrls.PORT_CONTEXT_URL);
		}
		return sb.toString();
	}

	public static void saveLoginIP(SharedPreferences spCache, String phone,String hostIP) {
		// Stores the host under "user_<phone>_loginIP", the key getEntryUrlPrefix reads back.
		spCache.edit().putString(genUserLoginIPKey(phone),hostIP).commit();
	}

    /**
	 * 是否需要更新员工信息（第一次更新）
	 */
	public static boolean needAppendInfo(AgentInfo2 agentInfo) {
		if (agentInfo == null) {
			return false;
		}
		if (TextUtils.isEmpty(agentInfo.getAuditStatus())) {
			return false;
		}
		// True only when the audit status is exactly "99" and the name is null or empty.
		return "99".equals(agentInfo.getAuditStatus())
				&& TextUtils.isEmpty(agentInfo.getName());
	}

	public static boolean isO2OCity(ModelWrapper.LoginAllData portBean){
		// A null bean or an empty cityMode gives false; otherwise cityMode must equal "O2O".
		return portBean != null && !TextUtils.isEmpty(portBean.cityMode) && TextUtils.equals("O2O", portBean.cityMode);
	}

	public static boolean isO2O_36() {
        return true;
	}

    public static boolean isAuditSuccess(AgentInfo2 agentinfo) {
        // Both the agent and its audit status must be non-null; only "2" counts.
        return agentinfo.getAuditStatus().equals("2");
    }

    public static String getAuthFailReason(AgentInfo2 mAgentinfo) {
        String auditStr;
        auditStr = mAgentinfo.getAuditDesc();
        // Falls back to the general desc when the audit desc is null or empty.
        if (TextUtils.isEmpty(auditStr)) {
            auditStr = mAgentinfo.getDesc();
        }
        return auditStr;
    }

    public static void onPortAnalysis(Activity context) {
    }

	public static String getSessionId(ModelWrapper.LoginData loginData) {
		String sessionId = null;
		// An empty session id is returned as null, so callers test one case.
		if (loginData != null && !TextUtils.isEmpty(loginData.sessionId)) {
			sessionId = loginData.sessionId;
		}
		return sessionId;
	}
	
	public static void addSessionIdParms(Map<String, String> params,ModelWrapper.LoginData loginData ){
		String sessionId = getSessionId(loginData);
		// Leaves params unchanged when there is no session; otherwise params must accept put.
		if(!TextUtils.isEmpty(sessionId)){
			params.put("sessionId", sessionId);
		}
	}

	public static void saveAgentInfo(String userID, String name,
									 String phone, String city, String headerImage,
									 String status, String auditStatus) {
		new PortAgentBaseInfo(userID, name, phone, city, headerImage, status, auditStatus);
	}


	public static String getAgentId(BaseActivity context) {
		if (context != null) {
			// With an activity, its loginData field is used; a null field gives null without
			// reading preferences.
			return context.loginData != null ? context.loginData.accountLinkId
					: null;
		} else {
			SharedPreferences spCache = QFTinkerApplicationContext.application
					.getSharedPreferences("prefs", Context.MODE_PRIVATE);
			String loginDataKey = "login_data";
			String loginDataJson = spCache.getString(loginDataKey, null);
			if (!TextUtils.isEmpty(loginDataJson)) {
				// Any parse failure is logged and the method falls through to null.
				try {
					ModelWrapper.LoginAllData loginData = new Gson().fromJson(
							spCache.getString(loginDataKey, null),
							new TypeToken<ModelWrapper.LoginAllData>() {
							}.getType());
					return loginData.accountLinkId;
				} catch (Exception e) {
					MyLogger.getLogger().e("获取登录信息失败");
				}
			}
		}
		return null;
	}

	/**
	 * 经纪人自己的端口信息（同步请求，在后台线程调用）
	 */
	public static AgentInfo2 getMyInfo(String portIp) {
		// Posts synchronously with a null body to portIp plus the project name, so it must run off
		// the main thread. The reply is parsed directly into AgentInfo2.
		String json = new PortNetHelper(portIp + PortUrls.getProjectName(), PortUrls.port_person_info).httpPost(null);
		return new Gson().fromJson(json, AgentInfo2.class);
	}

	public static String getShowGuideKey(Context context) {
		// The key includes the installed version, so each new version gets a fresh guide flag.
		return "isShow_guide_" + Utils.getLocalVersion(context);
	}

	public static String getGuideImgageKey(Context context, String versionName) {
		// The key depends only on versionName; the context is not read.
		return "image_guide_" + versionName;
	}

	public static String genUserLoginIPKey(String phone) {
		StringBuilder sb = new StringBuilder();
		sb.append("user_");
		sb.append(phone);
		sb.append("_loginIP");
		// For example, phone "123" gives "user_123_loginIP".
		return sb.toString();
	}

	public static String genPortUserBindKey(String accountLinkId) {
		// One push-bind flag key per account link id.
		return "portBaiduPushHasBind_" + accountLinkId;
	}
	
	/***
	 * 获取新功能有无读取的状态
	 * 
	 * @param key
	 *            新功能对应的键
	 * @return true代表计数已达到3
	 */
	public static boolean getNewFeatureStatus(String key) {
		int value = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().getInt(key, 0);
		// Only a count of exactly 3 gives true; counts of 2 or 4 both give false.
		return value == 3;
	}


	/***
	 * 将新功能的读取次数加一
	 * 
	 * @param key
	 *            新功能对应的键
	 */	
	public static void putNewFeatureStatus(String key) {
		// A missing key counts as 0, so the first call stores 1; the count is read and then
		// written in two separate steps.
		int value = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().getInt(key, 0);
		((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().putInt(key, value + 1);
	}


}
