/*
 * Exposes native Android actions to React Native JavaScript as the module "QFReactHelper": logout,
 * closing the current screen, toasts, page statistics, splash and tab bar control, page
 * navigation, share sheets, calendar reminders, image save and share, and a mini-program share.
 * Each bridge method looks up the activity currently in front with getCurrentActivity. Work that
 * touches views or starts activities is posted to that activity's UI thread, because React Native
 * calls native module methods off the main thread. Many methods cast the front activity to
 * XPTReactFragmentActivity or GardenRecommendActivity and hand the work to it, so they expect that
 * screen to be showing. Sharing runs showPage, then shareDlg, then share, with the bottomView
 * field holding the open sheet until a button closes it.
 */
package com.valtavan.app.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.UMShareHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.widget.BottomView;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.CalcActivity;
import com.valtavan.erp.activity.PersonDataV4Activity;
import com.valtavan.erp.activity.SettingActivityNew;
import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.activity.GardenRecommendActivity;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.db.ContactSqlManager;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.activity.LouPanPhotosActivity;
import com.valtavan.xinpantong.ui.activity.SelectBaoBeiCustomeractivity;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.valtavan.xinpantong.ui.activity.Xpt_LpMapActivity;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QFReactHelperModule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * The share sheet most recently built by shareDlg. It is kept as a field so disMissShareDlg,
     * called from the click listener, can close it. It stays null until the first sheet is built,
     * and each shareDlg call replaces it.
     */
    BottomView bottomView;

    public QFReactHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // A static assignment, so the most recently built module's context is the one
        // RNEventListener holds; a reloaded React instance repoints it.
        RNEventListener.reactContext = reactContext;

    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.QFReactHelper, so renaming this string
        // breaks every JS caller.
        return "QFReactHelper";
    }

    @Override
    public Map<String, Object> getConstants() {
        // Read once when the module is exported and seen in JavaScript as QFReactHelper.SHORT and
        // QFReactHelper.LONG, holding the Android Toast duration values.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    /**
     * 退出登录
     */
    @ReactMethod
    public void logout() {
        // With no activity in front, nothing runs and the logout request is dropped.
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // The steps run in this order: leave the current session, log out of the IM client,
            // drop the stored new-house message count, then open the launch screen with
            // needManualLogin set to true.
            PortUtil.exitToLogin(activity.getApplicationContext());
            RongIMClient.getInstance().logout();
            SharedPrefUtil.remove(activity, UrlConstant.NEW_HOUSE_MSG_COUNT);
            Map<String, Serializable> parameters = new HashMap<String, Serializable>();
            parameters.put("needManualLogin", true);
            SystemUtil.gotoLaunchUI(activity, parameters);
        }
    }

    /**
     * 销毁当前 Activity
     */
    @ReactMethod
    public void navPop() {
        // The static splash references are cleared before finishing, so they no longer point at an
        // activity that is about to be destroyed.
        RNSplashScreen.mActivity = null;
        RNSplashScreen.mSplashDialog = null;
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // finish() is posted to the UI thread because this method is called from the bridge
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
        // The broadcast is sent whether or not an activity was found. It uses the application
        // context, so it still goes out when no activity is in front.
        Context context = getReactApplicationContext();
        Intent intent = new Intent("com.zenrorex.redpoint.ra_enter");
        context.sendBroadcast(intent);
    }


    @ReactMethod
    public void show(String message, int duration) {
        // Uses the application context, so the toast can appear without any activity in front.
        Toast.makeText(getReactApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @ReactMethod
    public void statistical(String type, String pageTag) {
        // "start" and "end" bracket a page view for page-duration statistics. Any other type,
        // including null, is recorded as a one-off custom event whose id is pageTag.
        if ("start".equals(type)) {
            MobclickAgent.onPageStart(pageTag);
        } else if ("end".equals(type)) {
            MobclickAgent.onPageEnd(pageTag);
        } else {
            MobclickAgent.onEvent(getReactApplicationContext(), pageTag);
        }
    }

    /**
     * 隐藏启动页的 Dialog
     */
    @ReactMethod
    public void hideDialog() {
        // Passes whichever activity is in front at the moment of the call.
        RNSplashScreen.hide(getCurrentActivity());
    }

    /**
     * 是否显示主页底部的 tabBar
     *
     * @param isShowTabBar true 显示 tabBar，否则不显示
     */
    @ReactMethod
    public void showMainTabbar(boolean isShowTabBar) {
        // Ignored unless the front activity is the React host activity, the only type here that
        // exposes showTabBar.
        if (getCurrentActivity() == null || !(getCurrentActivity() instanceof XPTReactFragmentActivity)) {
            return;
        }
        XPTReactFragmentActivity reactFragmentActivity = (XPTReactFragmentActivity) getCurrentActivity();
        reactFragmentActivity.showTabBar(isShowTabBar);
    }

    /**
     * 跳转到新的页面或弹出新的 Modal
     *
     * @param toActivityName 要跳转的 activity
     * @param map            附加参数
     */
    @ReactMethod
    public void showPage(final String toActivityName, ReadableMap map) {
        // Dispatches on a fixed name from JavaScript; a name that matches no branch does nothing.
        // Most branches read getCurrentActivity again inside the posted Runnable, so the activity
        // used is the one in front when the Runnable runs.
        if (getCurrentActivity() == null) {
            return;
        }
        if (TextUtils.equals("NEWHOUSE_CALC", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getCurrentActivity(), CalcActivity.class);
                    getCurrentActivity().startActivity(intent);
                    // 统计
                    UmengAnalysisUtil.onEvent(
                            TinkerManager.getTinkerApplicationLike().getApplication(),
                            "XF-FDCalculate");
                }
            });
        } else if (TextUtils.equals("NEWHOUSE_SHARE", toActivityName)) {
            // Unlike the other branches this one is not posted here; shareDlg moves its own work
            // onto the UI thread.
            Activity mContext = getCurrentActivity();
            String title = map.getString("title");
            String content = map.getString("content");
            String link = map.getString("link");
            String imageUrl = "";
            if (TextUtils.isEmpty(map.getString("imageUrl"))) {
                imageUrl = "drawable://2130838993";
            } else {
                imageUrl = map.getString("imageUrl");
            }
            shareDlg(mContext, title, content, link, imageUrl);
        } else if (TextUtils.equals("NEWHOUSE_ADDRESS", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getCurrentActivity(), SelectBaoBeiCustomeractivity.class);
                    // Started for result, so the outcome returns to the front activity's
                    // onActivityResult under request code 1.
                    getCurrentActivity().startActivityForResult(intent, 1);
                }
            });
        } else if (TextUtils.equals("NEWHOUSE_ALBUM", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getCurrentActivity(), LouPanPhotosActivity.class);
                    // Each extra is optional, and only the keys present in the map are forwarded.
                    if (map.hasKey("expandId")) {
                        intent.putExtra("expandId", map.getInt("expandId"));
                    }
                    if (map.hasKey("type")) {
                        intent.putExtra("type", map.getString("type"));
                    }
                    if (map.hasKey("index")) {
                        intent.putExtra("index", map.getInt("index"));
                    }
                    getCurrentActivity().startActivity(intent);
                }
            });
        } else if (TextUtils.equals("NEWHOUSE_MAP", toActivityName)) {

            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getCurrentActivity(), Xpt_LpMapActivity.class);
                    double longitude = map.getDouble("longitude");
                    double latitude = map.getDouble("latitude");
                    // A longitude of exactly 0 counts as having no coordinates, and then neither
                    // value is sent. For example {longitude: 0, latitude: 31.2, title: "A"} sends
                    // only fullname "A".
                    if (!(longitude == 0)) {
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                    }
                    intent.putExtra("fullname", map.getString("title"));
                    getCurrentActivity().startActivity(intent);
                }
            });
        } else if (TextUtils.equals("NEWHOUSE_WEBVIEW", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Wraps the JS parameters in the ad-item model that SystemUtil.gotoAdvertise
                    // takes, so the web page opens with the given title, URL and share flag.
                    ModelWrapper.ADItem adItem = new ModelWrapper.ADItem();
                    adItem.canShare = map.getBoolean("canshare");
                    adItem.TITLE = map.getString("title");
                    adItem.URL = map.getString("url");
                    SystemUtil.gotoAdvertise(getCurrentActivity(), adItem);
                }
            });
        } else if (TextUtils.equals("PERSON_INFO", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gotoPersonDataV4Activity(map);
                }
            });
        } else if (TextUtils.equals("IM_CHAT_PAGE", toActivityName)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userId = null;
                    String userName = null;
                    String userPhone = null;
                    String userPhoto = null;

                    // Empty strings become null here, so IMChatActivity receives null extras
                    // rather than empty strings for blank fields.
                    if (!TextUtils.isEmpty(map.getString("userId"))) {
                        userId = map.getString("userId");
                    }

                    if (!TextUtils.isEmpty(map.getString("name"))) {
                        userName = map.getString("name");
                    }

                    if (!TextUtils.isEmpty(map.getString("userPhone"))) {
                        userPhone = map.getString("userPhone");
                    }

                    if (!TextUtils.isEmpty(map.getString("userPhoto"))) {
                        userPhoto = map.getString("userPhoto");
                    }
                    gotoImchatPage(userId, userName, userPhone, userPhoto);

                }
            });
        }

    }

    /**
     * 进到个人详情页面
     */
    private void gotoPersonDataV4Activity(ReadableMap map) {
        // personId stays null when the key is missing, and the extra is still put, so the detail
        // screen reads null under Extras.STRING_KEY.
        String personId = null;
        if (map.hasKey("personId")) {
            personId = map.getString("personId");
        }

        // Runs inside showPage's posted Runnable, so the activity is started from the UI thread.
        Intent intent = new Intent(getCurrentActivity(), PersonDataV4Activity.class);
        intent.putExtra(Extras.STRING_KEY, personId);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * @param type 类型，租房租客 rent，否则新房求购 sale
     * @param map  数据源
     */
    private void putHouseParam(String type, ReadableMap map, Intent intent) {
        // Any type other than "rent", including null, reads the "sale" sub-map. That sub-map has
        // to exist, while every key nested below it is optional.
        ReadableMap houseMap;
        if (TextUtils.equals("rent", type)) {
            houseMap = map.getMap("rent");
        } else {
            houseMap = map.getMap("sale");
        }

        // Stays 0 when attentionStat or its count is missing.
        int stat = 0;
        ReadableMap subMap;

        // 关注新房数量
        if (houseMap.hasKey("attentionStat")) {
            ReadableMap attentionStat = houseMap.getMap("attentionStat");
            if (attentionStat.hasKey("count")) {
                stat = attentionStat.getInt("count");
            }
        }

        // The bean is created even when its key is absent, so the house object never carries a
        // null price range, only the bean's starting values.
        RnCustomerDetailHouse.AttentionPriceBean attentionPrice = new RnCustomerDetailHouse.AttentionPriceBean();
        // 关注价格
        if (houseMap.hasKey("attentionPrice")) {
            subMap = houseMap.getMap("attentionPrice");
            if (subMap.hasKey("min")) {
                attentionPrice.min = subMap.getInt("min");
            }
            if (subMap.hasKey("max")) {
                attentionPrice.max = subMap.getInt("max");
            }
        }

        RnCustomerDetailHouse.AttentionBuildAreaBean attentionBuildArea = new RnCustomerDetailHouse.AttentionBuildAreaBean();
        // 关注面积区间
        if (houseMap.hasKey("attentionBuildArea")) {
            subMap = houseMap.getMap("attentionBuildArea");
            if (subMap.hasKey("min")) {
                attentionBuildArea.min = subMap.getInt("min");
            }
            if (subMap.hasKey("max")) {
                attentionBuildArea.max = subMap.getInt("max");
            }
        }

        // 关注小区
        List<RnCustomerDetailHouse.AttentionGardenBean> attentionGardens = new ArrayList<>();
        RnCustomerDetailHouse.AttentionGardenBean gardeBean;
        if (houseMap.hasKey("attentionGarden")) {
            ReadableArray attentionGarden = houseMap.getArray("attentionGarden");
            ReadableMap gardenMap;
            // Each array element becomes one bean in the same order as in JavaScript. An element
            // without id or name leaves that field unset.
            for (int i = 0; i < attentionGarden.size(); i++) {
                gardenMap = attentionGarden.getMap(i);
                gardeBean = new RnCustomerDetailHouse.AttentionGardenBean();
                if (gardenMap.hasKey("id")) {
                    gardeBean.id = gardenMap.getString("id");
                }
                if (gardenMap.hasKey("name")) {
                    gardeBean.name = gardenMap.getString("name");
                }
                attentionGardens.add(gardeBean);
            }
        }

        // 关注户型
        List<RnCustomerDetailHouse.AttentionPatternBean> attentionPatterns = new ArrayList<>();
        RnCustomerDetailHouse.AttentionPatternBean patternBean;
        if (houseMap.hasKey("attentionPattern")) {
            ReadableArray attentionPattern = houseMap.getArray("attentionPattern");
            ReadableMap patternMap;
            for (int i = 0; i < attentionPattern.size(); i++) {
                patternMap = attentionPattern.getMap(i);
                patternBean = new RnCustomerDetailHouse.AttentionPatternBean();
                if (patternMap.hasKey("id")) {
                    patternBean.id = patternMap.getString("id");
                }
                if (patternMap.hasKey("name")) {
                    patternBean.name = patternMap.getString("name");
                }
                attentionPatterns.add(patternBean);
            }
        }


        RnCustomerDetailHouse house = new RnCustomerDetailHouse();
        house.attentionStat = stat;
        house.attentionPrice = attentionPrice;
        house.attentionBuildArea = attentionBuildArea;
        house.attentionGarden = attentionGardens;
        house.attentionPattern = attentionPatterns;

        // The house is stored under the same key that chose the sub-map, so a reader asks for
        // "rent" or "sale" to match. RnCustomerDetailHouse has to be Serializable or Parcelable
        // for this putExtra call to compile.
        if (TextUtils.equals("rent", type)) {
            intent.putExtra("rent", house);
        } else {
            intent.putExtra("sale", house);
        }

    }

    private void disMissShareDlg() {
        // Guards against a call made before shareDlg has created any sheet.
        if (bottomView != null) {
            bottomView.dismissBottomView();
        }

    }

    public void shareDlg(final Activity mContext, final String title, final String desc, final String url, final String imgUrl) {
        // The sheet is built on the UI thread because showPage calls this method directly from the
        // bridge thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Overwrites the field each time, so disMissShareDlg can only reach the newest
                // sheet.
                bottomView = new BottomView(mContext, R.style.BottomViewTheme_Defalut,
                        R.layout.include_common_share);

                View.OnClickListener shareClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each platform button first closes the sheet, then logs its own
                        // statistics event, then starts the share for its platform; the close
                        // button only dismisses.
                        switch (v.getId()) {
                            case R.id.btn_close:
                                disMissShareDlg();
                                break;

                            case R.id.btn_weixin:
                                disMissShareDlg();
                                // 统计
                                UmengAnalysisUtil.onEvent(
                                        TinkerManager.getTinkerApplicationLike().getApplication(),
                                        "XF-ShareFriend");
                                share(mContext, UMShareHelper.ShareType.WECHAT.getShareType(),
                                        title, desc, url, imgUrl);
                                break;
                            case R.id.btn_weixin_circle:
                                disMissShareDlg();
                                // 统计
                                UmengAnalysisUtil.onEvent(
                                        TinkerManager.getTinkerApplicationLike().getApplication(),
                                        "XF-ShareTimeline");
                                share(mContext, UMShareHelper.ShareType.TIMELINE.getShareType(), title,
                                        desc, url, imgUrl);
                                break;
                            case R.id.btn_qq:

                                disMissShareDlg();
                                // 统计
                                UmengAnalysisUtil.onEvent(
                                        TinkerManager.getTinkerApplicationLike().getApplication(),
                                        "XF-ShareQQ");
                                share(mContext, UMShareHelper.ShareType.QQ.getShareType(), title, desc,
                                        url, imgUrl);
                                break;

                            case R.id.btn_sms:
                                disMissShareDlg();
                                // 统计
                                UmengAnalysisUtil.onEvent(
                                        TinkerManager.getTinkerApplicationLike().getApplication(),
                                        "XF-ShareMessage");
                                share(mContext, UMShareHelper.ShareType.MESSAGE.getShareType(), title,
                                        desc, url, imgUrl);
                                break;
                        }
                    }
                };

                bottomView.getView().findViewById(R.id.btn_close)
                        .setOnClickListener(shareClick);
                bottomView.getView().findViewById(R.id.btn_weixin)
                        .setOnClickListener(shareClick);
                bottomView.getView().findViewById(R.id.btn_weixin_circle)
                        .setOnClickListener(shareClick);
                bottomView.getView().findViewById(R.id.btn_qq)
                        .setOnClickListener(shareClick);
                bottomView.getView().findViewById(R.id.btn_sms)
                        .setOnClickListener(shareClick);
                // The QQ button gets a listener like the others but is then hidden, so the sheet
                // offers close, the two WeChat targets and SMS.
                bottomView.getView().findViewById(R.id.btn_qq).setVisibility(View.GONE);
                // The sheet is shown only after every listener has been attached.
                bottomView.showBottomView(false);
            }
        });

    }

    public void share(final Activity mContext, final String mediaType, final String title, final String desc, final String url,
                      final String imgUrl) {

        // The result callback is handed to the activity's UI thread before the toast. The success
        // or failure message goes through this module's own show method.
        UMShareHelper umShareHelper = new UMShareHelper(mContext, new UMShareHelper.IUmengShareResultListener() {

            @Override
            public void afterShare(String platform_name, final boolean isSuc) {
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        show(isSuc ? "分享成功" : "分享失败", 3);
                    }
                });
            }
        });
        // mediaType is one of the UMShareHelper.ShareType values chosen by the button that was
        // tapped.
        umShareHelper.share(mediaType, title, desc, url, imgUrl);
    }

    /**
     * RN 首页推荐楼盘的处理
     */
    @ReactMethod
    public void recommendNewHouseHandle(ReadableArray garden) {
        // Expects GardenRecommendActivity to be in front and passes the garden array to it
        // unchanged.
        GardenRecommendActivity activity = (GardenRecommendActivity) getCurrentActivity();
        activity.informImSendNewHouse(garden);
    }


    /**
     * 添加日历提醒
     */
    @ReactMethod
    public void addCalendarRemind(ReadableMap reminderMap) {
        // Missing keys leave the strings null and the lead time 0. aheadTime from JavaScript
        // becomes the alarmTime argument, and beginTime stays a string for the activity to
        // interpret.
        String title = null;
        String description = null;
        String eventLocation = null;
        String beginTime = null;
        int alarmTime = 0;

        if (reminderMap.hasKey("title")) {
            title = reminderMap.getString("title");
        }

        if (reminderMap.hasKey("description")) {
            description = reminderMap.getString("description");
        }

        if (reminderMap.hasKey("eventLocation")) {
            eventLocation = reminderMap.getString("eventLocation");
        }

        if (reminderMap.hasKey("beginTime")) {
            beginTime = reminderMap.getString("beginTime");
        }

        if (reminderMap.hasKey("aheadTime")) {
            alarmTime = reminderMap.getInt("aheadTime");
        }
        // Every value, including nulls, is forwarded to the React host activity's calendar request
        // method.
        XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        activity.requestAddCalendarPermission(title, description, eventLocation, beginTime
                , alarmTime);
    }

    /**
     * 删除日历提醒
     */
    @ReactMethod
    public void deleteCalendarRemind(ReadableMap RRule) {

        // The map's title is the only value read and forwarded.
        String title = null;
        if (RRule.hasKey("title")) {
            title = RRule.getString("title");
        }

        XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        activity.requestDeleteCalendarPermission(title);
    }

    /**
     * 获取日历列表
     */
    @ReactMethod
    public void getCalendarIdList(String id) {
        XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        // The id string from JavaScript is passed to the activity unchanged.
        activity.requestGetCalendarListPermission(id);

    }

    /**
     * 调用Rn保存图片的方法，保存到本地
     */
    @ReactMethod
    public void saveImg(String saveData) {
        final XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        // saveData is expected to look like a data URI, for example "data:image/png;base64,AAAA".
        // The text between the first and second comma is taken, so the bytes handed over are that
        // base64 text as bytes. Input without a comma throws ArrayIndexOutOfBoundsException.
        final byte[] mBitmapArray = saveData.split(",")[1]
                .getBytes();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bytes go to the listener before the storage permission request, so the
                // activity already holds them when the permission outcome arrives. 200 is the
                // request code sent with that request.
                activity.mSaveShareListener.saveSuccess(mBitmapArray);
                EasyPermissions.requestPermissions(activity, 200,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        });

    }

    /**
     * 调用Rn分享图片的方法
     */
    @ReactMethod
    public void shareImg(String saveData, final String title) {
        final XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        // Unlike saveImg, the whole string is turned into bytes with no prefix removed.
        final byte[] mBitmapArray = saveData.getBytes();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.mSaveShareListener.shareSuccess(mBitmapArray);
                // title picks the target. "WechatFriend" and "WechatCircle" trigger a share, and
                // any other value stores the bytes but shares nothing.
                if (TextUtils.equals("WechatFriend", title)) {
                    activity.shareImageToWeixin();
                } else if (TextUtils.equals("WechatCircle", title)) {
                    activity.shareImageToCircle();
                }
            }
        });
    }

    /**
     * 调用rn 分享小程序的方法
     */
    @ReactMethod
    public void shareToApplet(ReadableMap shareMap) {
        // Absent keys become null and are passed on as they are. url is later used only as the
        // source of the cover image.
        String userName = null;
        String path = null;
        String text = null;
        String title = null;
        String url = null;

        if (shareMap.hasKey("userName")) {
            userName = shareMap.getString("userName");
        }

        if (shareMap.hasKey("path")) {
            path = shareMap.getString("path");
        }

        if (shareMap.hasKey("text")) {
            text = shareMap.getString("text");
        }

        if (shareMap.hasKey("title")) {
            title = shareMap.getString("title");
        }

        if (shareMap.hasKey("url")) {
            url = shareMap.getString("url");
        }

        shareToApplet(getCurrentActivity(), userName, path, text, title, url);
    }

    public void shareToApplet(Activity mActivity, String userName, String path, String text, String title, String url) {
        // path serves both as the fallback web-page URL given to the constructor and as the
        // mini-program page path set below.
        UMMin umMin = new UMMin(path);//兼容低版本的网页链接
        umMin.setThumb(getUMImage(mActivity, url));// 小程序消息封面图片
        umMin.setTitle(title);// 小程序消息title
        umMin.setDescription(text);// 小程序消息描述
        umMin.setPath(path);//小程序页面路径
        umMin.setUserName(userName);// 小程序原始id
        // Shares only to WeChat and registers no result callback, so JavaScript gets no notice of
        // success or failure.
        new ShareAction(mActivity).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(null)
                .share();
    }

    /**
     * 处理默认图片和URI图片
     */
    private UMImage getUMImage(Activity mContext, String imgURL) {
        UMImage image = null;
        if (TextUtils.isEmpty(imgURL)) {
            return null;
        }


        if (ImageDownloader.Scheme.DRAWABLE == ImageDownloader.Scheme.ofUri(imgURL)) {
            // A drawable URI whose remainder is not an integer makes parseInt throw
            // NumberFormatException.
            int resId = Integer
                    .parseInt(ImageDownloader.Scheme.DRAWABLE
                            .crop(imgURL));
            image = new UMImage(mContext, resId);
        } else if (ImageDownloader.Scheme.FILE == ImageDownloader.Scheme.ofUri(imgURL)) {
            String filePath = ImageDownloader.Scheme.FILE
                    .crop(imgURL);
            File file = new File(filePath);
            image = new UMImage(mContext, file);
        } else {
            image = new UMImage(mContext, imgURL);
        }
        return image;
    }


    @ReactMethod
    public void gotoSetting() {
        Activity mActivity = getCurrentActivity();
        // Opens the settings screen from whichever activity is in front.
        SystemUtil.gotoActivity(mActivity, SettingActivityNew.class, false);
    }

    //通知RN佣金开关改变
    @ReactMethod
    public void commissionTipSwitchIsChanged(boolean isChecked) {
        Activity mActivity = getCurrentActivity();
        // This is the same "prefs" file that refreshInfoDetail writes to.
        SharedPreferences prefs = mActivity.getSharedPreferences(
                "prefs", Activity.MODE_PRIVATE);
        // commit() writes synchronously. The other switch, XPTDaiKanJang, is then read with a
        // default of true, so both flags reach RNEventListener together.
        prefs.edit().putBoolean("XPTCommision", isChecked).commit();
        RNEventListener.setConfigChange(isChecked, prefs.getBoolean("XPTDaiKanJang", true));
    }


    //RN协议详情更新,通知原生
    @ReactMethod
    public void refreshInfoDetail(String infoJSON) {

        Activity mActivity = getCurrentActivity();
        SharedPreferences prefs = mActivity.getSharedPreferences(
                "prefs", Activity.MODE_PRIVATE);
        // The JSON text is handed over unparsed.
        PortUtil.saveInfoDetailInfo(prefs, infoJSON);
    }

    /**
     * 通知 RN 事件
     */
    @ReactMethod
    public void noticeRN(String type) {
        // The type string is forwarded unchanged to RNEventListener.
        RNEventListener.setNoticeRNEvent(type);

    }

    /**
     * 跳转首页
     */
    @ReactMethod
    public void showMainTabbarOnIndex() {
        // Expects the React host activity to be in front.
        XPTReactFragmentActivity activity = (XPTReactFragmentActivity) getCurrentActivity();
        activity.openNewhouse();
    }

    //跳转IM单聊界面
    public void gotoImchatPage(String userId, String userName, String userPhone, String userPhoto) {
        XPTReactFragmentActivity mActivity = (XPTReactFragmentActivity) getCurrentActivity();
        // Storing the contact record can fail without stopping the chat: any exception is printed
        // and the chat screen still opens.
        try {
            ContactSqlManager.insertVoipInfo(new VoipInfo(userId, userName, 1));// 插入数据库
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any of these extras can be null when showPage turned empty fields into null.
        Intent intent = new Intent(mActivity, IMChatActivity.class);
        intent.putExtra("VoipId", userId);
        intent.putExtra("rnQchatName", userName);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("userPhoto", userPhoto);

        mActivity.startActivity(intent);

    }


}
