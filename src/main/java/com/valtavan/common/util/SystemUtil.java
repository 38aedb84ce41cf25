/*
 * Static helpers that move the user between screens, open or share to other installed apps, finish
 * a login and run the server logout. Most methods build an Intent, copy a map of Serializable
 * extras onto it, or put a Bundle under the "map_data" key with a "target" and "baseUrl", and
 * start it from the given context. After login, onLoginNext sets up push and chat and then opens
 * the launcher screen through gotoLaunchUI. When no cached new-house info is found,
 * gotoXPTReactActity clears the session, optionally unregisters push through clearRegisterid, and
 * calls logout, which returns to the launcher screen on success. The methods share state through
 * the "prefs" SharedPreferences and the login data cached by PortUtil.
 */
package com.valtavan.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.app.activity.QrCodeActivity;
import com.valtavan.app.activity.RAEnterActivity;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.constant.Constant;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.activity.SettingActivityNew;
import com.valtavan.erp.model.InviteBean;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.push.PushUtils;
import com.valtavan.service.QChatService;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds only static methods and two public type codes, so it keeps no per-instance state; every
 * method acts on the Context or Activity it is given.
 */
public class SystemUtil {

    /**
     * 跳转到系统设置界面
     *
     * @param mActivity
     */
    public static void gotoNetworkSetting(Activity mActivity) {
        // Only one of the two intents is built: an action string for API levels above 10, or an
        // explicit settings component for older ones.
        Intent intent = null;
        // 判断手机系统的版本 即API大于10 就是3.0或以上版本
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }
        mActivity.startActivity(intent);
    }

    /**
     * 判断当前运行的服务是否存在
     *
     * @param context
     * @param serviceName
     * @return
     */
    public static boolean checkServiceRunning(Context context, String serviceName) {
        // The application context is used to reach the system service, so the result does not
        // depend on which Activity or Service called this.
        ActivityManager myManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so a match is not missed because of a
        // short list.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {

            // Matches only on the fully qualified class name with exact equals, so serviceName
            // must be the full name, for example "com.example.Foo" and not "Foo"; the log text is
            // the same whatever the name.
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                MyLogger.getLogger().d("DownloadService service exist !");
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到指定界面，可携带参数
     */
    public static void gotoActivity(Activity oldAct, Class<? extends Activity> newActClass, boolean closeMe, Map<String, Serializable> parameters) {
        // Each map key becomes an extra name and its value is stored as a Serializable extra; a
        // null map simply starts the screen with no extras.
        Intent intent = new Intent(oldAct, newActClass);
        if (parameters != null) {
            for (Iterator i = parameters.keySet().iterator(); i.hasNext(); ) {
                String s = (String) i.next();
                intent.putExtra(s, parameters.get(s));
            }
        }
        oldAct.startActivity(intent);
        // finish() runs only after startActivity, so the new screen is already queued when the
        // current one leaves the back stack.
        if (closeMe) {
            oldAct.finish();
        }
    }

    /**
     * 跳转到指定界面，不携带参数
     */
    public static void gotoActivity(Activity oldAct, Class<? extends Activity> newActClass, boolean closeMe) {
        // Same as the four-argument version with a null map, so no extras are added.
        gotoActivity(oldAct, newActClass, closeMe, null);
    }

    /**
     * Copies extras the same way as gotoActivity, but starts the screen with requestCode so the
     * result comes back through onActivityResult of oldAct.
     */
    public static void gotoActivityForResult(Activity oldAct, Class<? extends Activity> newActClass, boolean closeMe, Map<String, Serializable> parameters, int requestCode) {
        Intent intent = new Intent(oldAct, newActClass);
        if (parameters != null) {
            for (Iterator i = parameters.keySet().iterator(); i.hasNext(); ) {
                String s = (String) i.next();
                intent.putExtra(s, parameters.get(s));
            }
        }
        oldAct.startActivityForResult(intent, requestCode);
        if (closeMe) {
            oldAct.finish();
        }
    }

    /**
     * 回退
     */
    public static void goBack(Activity act) {
        act.finish();
    }

    /**
     * 关闭界面
     *
     * @param act
     */
    public static void closeMe(Activity act) {
        act.finish();

    }

    public static Intent getLaunchIntent(Context context, Map<String, Serializable> parameters) {
        // Always targets PKTLaucherActivity; gotoLaunchUI starts it, and other callers can use the
        // intent themselves, for example as a pending intent.
        Intent intent = new Intent(context, PKTLaucherActivity.class);
        if (parameters != null) {
            for (Iterator i = parameters.keySet().iterator(); i.hasNext(); ) {
                String s = (String) i.next();
                intent.putExtra(s, parameters.get(s));
            }
        }
        return intent;
    }

    public static void gotoLaunchUI(Context context, Map<String, Serializable> parameters) {
        Intent intent = getLaunchIntent(context, parameters);
        context.startActivity(intent);
        // Only an Activity context is finished; any other Context just starts the launcher screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 登录后跳转的界面
     *
     * @param mContext
     * @param loginStatus
     */
    public static void onLoginNext(Activity mContext, boolean loginStatus, AgentInfo2 agentInfo) {
        // On failed login the stored login info in "prefs" is overwritten with null before moving
        // on.
        if (!loginStatus) {
            PortUtil.saveLoginInfo(mContext.getSharedPreferences("prefs", mContext.MODE_PRIVATE), null);
        }
        //初始化推送服务
        if (loginStatus) {
            // Push binding is done before the tag is set in the next block, and both run only
            // after a successful login.
            PushUtils.hasBind(mContext);
        }
        //设置推送标签
        if (loginStatus) {
            String registrationId = JPushInterface.getRegistrationID(mContext);
            ModelWrapper.LoginAllData loginData = PortUtil.getLoginAllData();
            // The city tag is set only when login data is cached, the push registration ID is not
            // empty, and the account has the permission checked by PortUtil.hasXFTAuth.
            if (loginData != null && !TextUtils.isEmpty(registrationId) && PortUtil.hasXFTAuth()) {
                //如果有地产通权限，设置TAG
                setJPushCityIdTag(mContext);
            }
        }


        // The ENUM_KEY entry is always present, so the launcher screen can tell that it was opened
        // from another screen, whether login succeeded or not.
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        params.put(Extras.ENUM_KEY, WhatToMainEnum.FromOther);
        if (loginStatus) {//若登录成功，则需要保存登录人的信息
            // With a null agentInfo the chat service is still started and only the launcher screen
            // is opened, with no agent data saved or passed on.
            if (agentInfo != null) {//当agentInfo==null时，仅需要调用gotoLaunchUI跳转至主页面
                PortUtil.saveAgentInfo(agentInfo.getPersonId(), agentInfo.getName(), agentInfo.getPhone(), agentInfo.getCity(), agentInfo.getHeaderImage(), agentInfo.getStatus(), agentInfo.getAuditStatus());
                PortUtil.onPortAnalysis(mContext);
                // "fromLogin" and "mAgentinfo" are added only when agentInfo is given, so the
                // launcher screen finds them only on a full login.
                params.put("fromLogin", true);
                params.put("mAgentinfo", agentInfo);
            }
            //开启聊天服务
            mContext.startService(new Intent(mContext.getApplicationContext(), QChatService.class));
        }
        gotoLaunchUI(mContext, params);
    }

    /**
     * Builds one tag from the cached city, for example city "310000" gives "CITY_310000", and
     * hands it to JPush; the callback is empty, so the outcome of the call is not checked.
     */
    private static void setJPushCityIdTag(final Activity mContext) {
        Set<String> tags = new HashSet<String>();
        ModelWrapper.LoginAllData loginData = PortUtil.getLoginAllData();
        String tag = "CITY_" + loginData.city;
        tags.add(tag);
        //调用JPush API设置Tag
        JPushInterface.setTags(mContext, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    public static void goToShareHouseTaxCalc(Activity context, String source, ModelWrapper.TaxItem taxItem) {
    }

    /**
     * 跳转到网页税费计算
     *
     * @param mActivity
     */
    public static void goToTaxCalc(BaseActivity mActivity) {
        // CommonWebActivity receives the page URL under STRING_KEY and the title under
        // STRING_KEY1; the calling screen stays open.
        Map<String, Serializable> parms = new HashMap<String, Serializable>();
        parms.put(Extras.STRING_KEY, Constant.URL_TAX_CALC);
        parms.put(Extras.STRING_KEY1, mActivity.getString(R.string.tax_calc));
        gotoActivity(mActivity, CommonWebActivity.class, false, parms);
    }

    public static void goToXPTMain(BaseActivity context) {
        ModelWrapper.LoginAllData loginData = PortUtil.getLoginAllData();
        // The React main screen opens only when login data exists with a non-empty session ID and
        // a non-empty product permission list; otherwise the session-expired handling runs.
        if (loginData != null && !TextUtils.isEmpty(loginData.sessionId) && loginData.productPermissionList != null
                && loginData.productPermissionList.size() != 0) {
            ModelWrapper.PermissionSet permissionSet = PortUtil.getPermission(loginData);
            // Without the XPT permission a confirm dialog is shown instead of the screen.
            if (!permissionSet.hasXPT) {
                Dialog messageDialog = DialogFactory.creatConfirmDialog(context, context.getString(R.string.call_custom_phone));
                messageDialog.show();
            } else {
                // expandId of -1 and null strings mean none of the optional keys are added to the
                // bundle.
                gotoXPTReactActity(context, XPTReactMainActivity.class, loginData, -1, null, null, null);
            }
        } else {
            // A ReturnResult is created only to reuse its onSessionExpire handling; the message
            // text is its only content.
            ReturnResult dummData = new ReturnResult<Object>("会话过期");
            dummData.onSessionExpire(context);
        }

    }

    public static void gotoXPTReactActity(BaseActivity context, Class<? extends Activity> newActClass, ModelWrapper.LoginAllData loginData, int expandId, String gardenName, String target, Map<String, Serializable> extra) {
        // An empty or missing "info_detail" entry in "prefs" is treated as having no new-house
        // info and leads to a full logout instead of opening the screen.
        SharedPreferences spCache = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String infoDetail = spCache.getString("info_detail", null);
        if (TextUtils.isEmpty(infoDetail)) {// 无新房通信息时退出登录：清除登录信息，跳转到登录页面

            // 退出登录时事件记录
            UmengAnalysisUtil.onEvent(context, "QF_My_Logout");
            // Stored credentials are cleared and the login screen is opened before the IM and
            // server sessions are closed.
            PortUtil.clearUserPswd(spCache);
            // 进入登录界面
            PortUtil.exitToLogin(context);
            RongIMClient.getInstance().logout();
            // 清除新房消息数
            SharedPrefUtil.remove(context, UrlConstant.NEW_HOUSE_MSG_COUNT);
            // Port users first unregister JPush on the ERP host, which then logs out; others log
            // out directly. loginData.ERPHost is read here without a null check.
            if (PortUtil.hasPortPermission(context.loginData)) {
                clearRegisterid(context, PortUtil.getUrlPrefix(loginData.ERPHost, false), loginData.sessionId);
            } else {
                logout(context, loginData.sessionId);
            }
            return;
        }
        // A NullPointerException anywhere below is swallowed and only printed, so no screen opens.
        try {
            Bundle bundle = new Bundle();
            // Session and account fields are added only when loginData is not null; the screen
            // still opens without them.
            if (loginData != null) {
                bundle.putString("sessionId", loginData.sessionId);
                bundle.putString("accountId", loginData.xptBrokerPhone);
                bundle.putString("brokerId", loginData.xptBrokerId);
                bundle.putString("companyType", loginData.xptCompanyType);
                bundle.putString("companyId", loginData.companyId);
                bundle.putString("infoDetail", infoDetail);
            }

            // 傭金比例
            SharedPreferences preferences = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
            // Both flags default to true when no value has been saved in the application cache.
            boolean commissionRate = preferences.getBoolean("XPTCommision", true);
            boolean reward = preferences.getBoolean("XPTDaiKanJang", true);
            bundle.putBoolean("commissionRate", commissionRate);
            bundle.putBoolean("reward", reward);
            bundle.putString("baseUrl", UrlConstant.URL_PREFIX);
            // expandId is added only when positive, so the -1 passed by goToXPTMain leaves the key
            // out.
            if (expandId > 0) {
                bundle.putInt("expandId", expandId);
            }
            // gardenName and target are added only when not empty, so null and "" are treated the
            // same.
            if (!TextUtils.isEmpty(gardenName)) {
                bundle.putString("gardenName", gardenName);
            }
            if (!TextUtils.isEmpty(target)) {
                bundle.putString("target", target);
            }
            Intent intent = new Intent(context, newActClass);
            intent.putExtra("map_data", bundle);

            // Extra entries go straight onto the intent, not into the "map_data" bundle.
            if (extra != null) {
                for (Iterator i = extra.keySet().iterator(); i.hasNext(); ) {
                    String s = (String) i.next();
                    intent.putExtra(s, extra.get(s));
                }
            }

            context.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    /**
     * Opens the React screen at its sign-up route; no session is passed because the user is not
     * yet logged in.
     */
    public static void gotoRegisteReactActity(BaseActivity context, Class<? extends Activity> newActClass) {
        Bundle bundle = new Bundle();

        bundle.putString("target", "SignUp");

        bundle.putString("baseUrl", UrlConstant.URL_PREFIX);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    /**
     * Same as gotoRegisteReactActity but with the password-reset route.
     */
    public static void gotoForgetPasswordReactActity(BaseActivity context, Class<? extends Activity> newActClass) {
        Bundle bundle = new Bundle();

        bundle.putString("target", "ResetPassword");

        bundle.putString("baseUrl", UrlConstant.URL_PREFIX);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    /**
     * Passes the session ID and customer ID at the top level of "map_data", next to the route and
     * base URL.
     */
    public static void gotoContactCutomerDetail(BaseActivity context, Class<? extends Activity> newActClass, String sessionId, String customerId) {
        Bundle bundle = new Bundle();

        bundle.putString("target", "ContactCutomerDetail");

        bundle.putString("baseUrl", UrlConstant.URL_PREFIX);

        bundle.putString("sessionId", sessionId);

        bundle.putString("customerId", customerId);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    public static void gotoGardenRecommend(BaseActivity context, Class<? extends Activity> newActClass, String sessionId) {
        // areaId stays null unless the cached info, its result and its broker are all present; a
        // null value is still stored under "areaId".
        String areaId = null;
        XPTReturnResult<ModelWrapper.XPTBrokerInfo> xfInfoDetail = PortUtil.getXFInfoDetail();
        if (xfInfoDetail != null && xfInfoDetail.getResult() != null && xfInfoDetail.getResult().broker != null) {
            areaId = xfInfoDetail.getResult().broker.areaId;
        }


        Bundle bundle = new Bundle();

        bundle.putString("target", "GardenRecommend");

        bundle.putString("baseUrl", UrlConstant.URL_PREFIX);

        bundle.putString("areaId", areaId);
        bundle.putString("sessionId", sessionId);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    public static void gotoValtavanHistoryReactActity(BaseActivity context, Class<? extends Activity> newActClass, InviteBean inviteBean, String sessionId) {
        // Both device identifiers are read, and the first passes through Utils.checkIeme before
        // being compared.
        TelephoneUtil.TeleInfo info = TelephoneUtil.getOverallIEME(context.getApplicationContext());
        String imei_1 = Utils.checkIeme(context.getApplicationContext(), info.imei_1);
        String imei_2 = info.imei_2;
        String deviceId = null;
        // Two different non-empty values are joined with a comma, for example "A" and "B" give
        // "A,B"; if the second is empty or equal to the first, for example "A" and "A", only the
        // first is used.
        if (!TextUtils.isEmpty(imei_1) && !TextUtils.isEmpty(imei_2) && !TextUtils.equals(imei_1, imei_2)) {
            deviceId = imei_1 + "," + imei_2;
        } else {
            deviceId = imei_1;
        }
        Bundle bundle = new Bundle();

        bundle.putString("target", "History");

        // This route uses the ERP host and project name instead of URL_PREFIX, unlike the
        // new-house screens above.
        bundle.putString("baseUrl", BaseActivity.ip + ERPUrls.getProjectName());

        bundle.putString("sessionId", sessionId);

        // The invite fields are nested in a child bundle stored under "History", the same key as
        // the target route.
        Bundle childBundle = new Bundle();
        childBundle.putString("activeAt", inviteBean.activeAt);
        childBundle.putString("beInviteId", inviteBean.id);
        childBundle.putString("cell", inviteBean.cell);
        childBundle.putString("deviceId", deviceId);
        childBundle.putBoolean("isPrivate", inviteBean.isPrivate);
        childBundle.putString("lastBrowseAt", inviteBean.lastBrowseAt);
        childBundle.putString("name", inviteBean.customerName);
        childBundle.putString("regAt", inviteBean.regAt);
        childBundle.putString("customerId", inviteBean.customerId);
        bundle.putBundle("History", childBundle);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    public static void gotoEvaluationReactActity(BaseActivity context, Class<? extends Activity> newActClass, String sessionId, String personId) {
        Bundle bundle = new Bundle();

        bundle.putString("target", "Evaluation");

        // Uses getProjectName1, not the getProjectName used for the history route.
        bundle.putString("baseUrl", BaseActivity.ip + ERPUrls.getProjectName1());

        bundle.putString("sessionId", sessionId);

        // As with the history route, the child bundle is stored under the same key as the target,
        // here "Evaluation".
        Bundle childBundle = new Bundle();
        childBundle.putString("personId", personId);
        bundle.putBundle("Evaluation", childBundle);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    /**
     * Sends only the route, base URL and session ID, with no child bundle.
     */
    public static void gotoTaskListReactActity(BaseActivity context, Class<? extends Activity> newActClass, String sessionId) {
        Bundle bundle = new Bundle();

        bundle.putString("target", "TaskList");

        bundle.putString("baseUrl", BaseActivity.ip + ERPUrls.getProjectName1());

        bundle.putString("sessionId", sessionId);

        Intent intent = new Intent(context, newActClass);
        intent.putExtra("map_data", bundle);

        context.startActivity(intent);
    }

    public static void gotoAdvertise(Activity mActivity, ModelWrapper.ADItem model) {
        // Returns without any message when there is no model or its URL is empty.
        if (model == null || TextUtils.isEmpty(model.URL)) {
            return;
        }
        Map<String, Serializable> parms = new HashMap<String, Serializable>();
        // The whole advert model is passed as a Serializable extra under OBJECT_KEY.
        parms.put(Extras.OBJECT_KEY, model);
        gotoActivity(mActivity, AdvertiseDetailActivity.class, false, parms);
    }

    /**
     * Type codes compared by shareMsg: TEXT sends plain text and DRAWABLE sends an image; these
     * fields are not final, so reassigning them changes what shareMsg matches.
     */
    public static int TEXT = 0;
    public static int DRAWABLE = 1;

    public static void goToWeChat(Context context) {
        // When the package is found, its launcher activity is started with FLAG_ACTIVITY_NEW_TASK,
        // so any Context, not only an Activity, can be used; otherwise a short toast is shown.
        if (Utils.isPackageExisted(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            ToastHelper.ToastSht("没有安装微信!", context.getApplicationContext());
        }
    }

    public static void goToQQ(Context context) {
        // Same pattern as goToWeChat, with a different package and entry activity.
        if (Utils.isPackageExisted(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            ToastHelper.ToastSht("没有安装QQ!", context.getApplicationContext());
        }
    }

    public static void goToMjjrpt(Context context) {
        // The package looked up is this application's own package, and the activity started is its
        // WelcomeActivity.
        if (Utils.isPackageExisted(context, QFTinkerApplicationContext.application.getPackageName())) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName(QFTinkerApplicationContext.application.getPackageName(), "com.valtavan.app.base.WelcomeActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            // The app name in the toast comes from the resources of the com.beefe.picker library.
            ToastHelper.ToastSht("没有安装" + context.getString(com.beefe.picker.R.string.app_name) + "!", context.getApplicationContext());
        }
    }

    public static void goToWexinCircleShare(Context context, String desc, List<File> fileList) {
        String appName = "com.tencent.mm";
        // Without the target app, a long toast is shown and nothing is started.
        if (!Utils.isPackageExisted(context.getApplicationContext(), appName)) {
            ToastHelper.ToastLg("请先安装微信!", context.getApplicationContext());
            return;
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // The description extra is added only when desc is not empty.
        if (!TextUtils.isEmpty(desc))
            intent.putExtra("Kdescription", desc);
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                uriList.add(Uri.fromFile(file));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }
        context.startActivity(intent);
    }

    /**
     * 微信好友分享
     *
     * @param msgTitle 消息标题
     * @param msgText  消息内容
     * @param type     代表消息的类型（text or drawable）
     * @param drawable 分享时添加的大图
     */
    public static void shareWeChatFriend(Context context, String msgTitle, String msgText, int type, Drawable drawable) {
        // Sends to the chat share activity, where shareMsg adds no message text, only the subject
        // and any image.
        shareMsg(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", msgTitle, msgText, type, drawable);
    }

    /**
     * 微信朋友圈分享
     *
     * @param msgTitle 消息标题
     * @param msgText  消息内容
     * @param type     代表消息的类型（text or drawable）
     * @param drawable 分享时添加的大图
     */
    public static void shareWeChatFriendCircle(Context context, String msgTitle, String msgText, int type, Drawable drawable) {
        // The timeline activity gets the message text through the "Kdescription" extra that
        // shareMsg adds.
        shareMsg(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", msgTitle, msgText, type, drawable);
    }

    /**
     * QQ点对点分享
     *
     * @param msgTitle 消息标题
     * @param msgText  消息内容
     * @param type     代表消息的类型（text or drawable）
     * @param drawable 分享时添加的大图
     */
    public static void shareQQFriend(Context context, String msgTitle, String msgText, int type, Drawable drawable) {
        // Sends the message text as EXTRA_TEXT, the branch shareMsg uses for activities it does
        // not treat specially.
        shareMsg(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", msgTitle, msgText, type, drawable);
    }

    @SuppressLint("NewApi")
    private static void shareMsg(Context context, String packageName, String activityName, String appname,
                                 String msgTitle, String msgText, int type, Drawable drawable) {
        // An empty packageName skips the install check and, further down, opens the system chooser
        // instead of a fixed app.
        if (!packageName.isEmpty() && !isAvilible(context, packageName)) {
            Toast.makeText(context, "请先安装" + appname, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A type other than TEXT or DRAWABLE leaves the MIME type unset and adds no stream.
        if (type == TEXT) {
            intent.setType("text/plain"); // 纯文本
        } else if (type == DRAWABLE) {
            intent.setType("image/png");
            // With DRAWABLE the drawable must be a BitmapDrawable, because its bitmap is read
            // directly.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bt = bd.getBitmap();
            // Sharing writes the bitmap into the public MediaStore gallery, so each share leaves a
            // copy behind; insertImage can return null, and then nothing is shared.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bt, null, null);
            if (path == null) {
                return;
            }
            Uri uri = Uri.parse(path);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        // The text extra depends on the target: none for the chat share activity, "Kdescription"
        // for the timeline activity, and EXTRA_TEXT for the rest.
        if ("com.tencent.mm.ui.tools.ShareImgUI".equals(activityName)) {
        } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(activityName)) {
            intent.putExtra("Kdescription", msgText);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, msgText);
        }
        // FLAG_ACTIVITY_NEW_TASK is set so the share can start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!packageName.isEmpty()) {
            intent.setComponent(new ComponentName(packageName, activityName));
            context.startActivity(intent);
        } else {
            // The chooser title is the message title.
            context.startActivity(Intent.createChooser(intent, msgTitle));
        }
    }

    /**
     * 检测是否安装某个package name
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Scans every installed package and compares names without case, so "COM.EXAMPLE" matches
        // "com.example"; the list is read again on each call.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public static void goToQRCode(BaseActivity self) {
        Intent i = new Intent(self, QrCodeActivity.class);
        self.startActivity(i);
    }

    public static void enterReact(Context context, Bundle bundle) {
        // Opens the React entry screen with the caller's bundle under "map_data";
        // FLAG_ACTIVITY_NEW_TASK lets any Context start it.
        Intent intent = new Intent(context, RAEnterActivity.class);
        intent.putExtra("map_data", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 清除jpush registrationId(极光推送注销)，无论成功失败都会继续注销
     *
     * @param context
     */
    public static void clearRegisterid(final BaseActivity context, String portIp, final String sessionId) {

        // Posts the session ID to the push-logout path on the given host, and the reply is parsed
        // as PortReturnResult<String>.
        new QFBaseOkhttpRequest<String>(context, portIp + PortUrls.jpush_logout, 1) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sessionId", sessionId);
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> data) {
                // The normal-result and exception callbacks both go on to the server logout, so a
                // failed push unregister never stops it.
                SystemUtil.logout(context, sessionId);
            }

            @Override
            protected void handleException(Exception ex) {
                //注销失败依然执行注销
                SystemUtil.logout(context, sessionId);
            }
        }.execute();

    }

    /**
     * erp web服务退出
     */
    public static void logout(final BaseActivity context, String sessionId) {
        // The server expects the session under "appSid" and the source "APP".
        Map<String, String> params = new HashMap<>();
        params.put("appSid", sessionId);
        params.put("source", "APP");
        QFOkHttpClient.postRequest(PortUrls.LOGOUT, params, new QFJsonCallback<SettingActivityNew.LogoutBean>() {
            @Override
            public void onResponse(boolean isFromCache, SettingActivityNew.LogoutBean data, Request request, @Nullable Response response) {
                // Only status "C0000" counts as success; it opens the launcher screen with no
                // extras and finishes the calling screen.
                if (data != null && TextUtils.equals("C0000", data.status)) {
                    SystemUtil.gotoLaunchUI(context, null);
                } else if (data != null) {
                    ToastHelper.ToastSht(data.message, context);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Errors get only the base callback's handling, so no screen change follows a
                // failed request.
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public Type getParseType() {
                return new TypeToken<SettingActivityNew.LogoutBean>() {
                }.getType();
            }
        });
    }

}
