/*
 * Calls the QFReactHelper native methods as the new-house JS would, from a new-house main screen
 * opened before each test. It checks what each call leads to: started screens and their extras,
 * share intents to WeChat, rows in an in-memory calendar, pictures in the share folder, events
 * sent to JS, and saved prefs and login data. The @Before step answers the main screen's storage
 * request with a denial, looks up the helper module from the screen's React host and clears the
 * screens the setup started. That way each test sees only what its own calls start. map builds the
 * argument maps, installWeChat registers a share target, and calendar and titles seed and read the
 * calendar provider.
 */
package com.valtavan.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.CalcActivity;
import com.valtavan.erp.activity.PersonDataV4Activity;
import com.valtavan.im.activity.GardenRecommendActivity;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.db.ContactSqlManager;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.ui.activity.LouPanPhotosActivity;
import com.valtavan.xinpantong.ui.activity.SelectBaoBeiCustomeractivity;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivityJobTest;
import com.valtavan.xinpantong.ui.activity.Xpt_LpMapActivity;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

/** Calls each native method of QFReactHelper as the new-house JS does, on the screens that host it. */
public class QFReactHelperModuleJobTest extends AppTest {
    /**
     * The screen, helper module and application shadow are set anew in openNewHouseMain before
     * each test.
     */
    private XPTReactFragmentActivity main;
    private QFReactHelperModule js;
    private ShadowApplication app;

    @Before
    public void openNewHouseMain() throws Exception {
        main = XPTReactFragmentActivityJobTest.openMain().get();
        // The main screen's storage request under code 127 is answered with a denial before any
        // test call.
        Js.answer(main, 127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PackageManager.PERMISSION_DENIED);
        js = Js.helper(main.getReactNativeHost());
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears screens started during setup, so opened and nextStarted see only what a test's
        // own calls start.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Arguments alternate key and value; String, Integer, Double and Boolean values go in with the
     * matching put call, and a value of any other type, or null, is skipped. E.g. ("expandId", 12)
     * puts an int and ("longitude", 114.05) a double.
     */
    public static WritableMap map(Object... kv) {
        WritableNativeMap m = new WritableNativeMap();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof String) m.putString((String) kv[i], (String) v);
            else if (v instanceof Integer) m.putInt((String) kv[i], (Integer) v);
            else if (v instanceof Double) m.putDouble((String) kv[i], (Double) v);
            else if (v instanceof Boolean) m.putBoolean((String) kv[i], (Boolean) v);
        }
        return m;
    }

    private Intent opened(Class<?> screen) {
        // Expects a screen to have been started; with none, getComponent on the null intent
        // throws.
        Intent next = nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void installWeChat() throws Exception {
        // Registers WeChat's share activity on the application's package manager with a filter for
        // plain-text ACTION_SEND, so share intents for that package resolve.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);
    }

    @Test
    public void showPageOpensEachScreenWithTheExtrasJsPasses() throws Exception {
        js.showPage("NEWHOUSE_CALC", map());
        opened(CalcActivity.class);

        js.showPage("NEWHOUSE_ADDRESS", map());
        // The address picker is started for a result with request code 1.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectBaoBeiCustomeractivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.requestCode);

        js.showPage("NEWHOUSE_ALBUM", map("expandId", 12, "type", "效果图", "index", 2));
        Intent album = opened(LouPanPhotosActivity.class);
        assertEquals(12, album.getIntExtra("expandId", 0));
        assertEquals("效果图", album.getStringExtra("type"));
        assertEquals(2, album.getIntExtra("index", 0));

        js.showPage("NEWHOUSE_MAP", map("longitude", 114.05, "latitude", 22.54, "title", "星河花园"));
        Intent place = opened(Xpt_LpMapActivity.class);
        assertEquals(114.05, place.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(22.54, place.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("星河花园", place.getStringExtra("fullname"));
        // With longitude 0.0 the map screen is still opened, but without a latitude extra.
        js.showPage("NEWHOUSE_MAP", map("longitude", 0.0, "latitude", 22.54, "title", "未定位"));
        assertFalse(opened(Xpt_LpMapActivity.class).hasExtra("latitude"));

        js.showPage("NEWHOUSE_WEBVIEW", map("canshare", true, "title", "开盘活动", "url", server.url() + "/act/1"));
        // The web page arrives as an ADItem carrying the title, URL and share flag JS passed.
        ModelWrapper.ADItem ad = (ModelWrapper.ADItem) opened(AdvertiseDetailActivity.class).getSerializableExtra(Extras.OBJECT_KEY);
        assertEquals("开盘活动", ad.TITLE);
        assertEquals(server.url() + "/act/1", ad.URL);
        assertTrue(ad.canShare);

        js.showPage("PERSON_INFO", map("personId", "2002"));
        assertEquals("2002", opened(PersonDataV4Activity.class).getStringExtra(Extras.STRING_KEY));

        // An empty userPhone is expected to reach the chat screen as no extra at all.
        js.showPage("IM_CHAT_PAGE", map("userId", "cust-1", "name", "陈客户", "userPhone", "", "userPhoto", server.url() + "/img/c1.png"));
        Intent chat = opened(IMChatActivity.class);
        assertEquals("cust-1", chat.getStringExtra("VoipId"));
        assertEquals("陈客户", chat.getStringExtra("rnQchatName"));
        assertNull(chat.getStringExtra("userPhone"));
        assertEquals(server.url() + "/img/c1.png", chat.getStringExtra("userPhoto"));
        // Opening the chat also stores the contact's name locally, read back by user id.
        assertEquals("陈客户", ContactSqlManager.queryName("cust-1"));
    }

    @Test
    public void shareSheetSharesTheBuildingLinkToWeChat() throws Exception {
        installWeChat();
        js.showPage("NEWHOUSE_SHARE", map("title", "星河花园", "content", "均价5万", "link", server.url() + "/g/1", "imageUrl", ""));
        // The share sheet is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Clicking the WeChat button closes the sheet once the main looper idles and starts a
        // share intent aimed at the WeChat package.
        sheet.findViewById(R.id.btn_weixin).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        Intent sent = nextStarted(main);
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("均价5万") && text.contains(server.url() + "/g/1"));
        // Feeding RESULT_OK back for the share intent makes the screen show the success toast.
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // shareToApplet also goes out as a text share, expected to hold the title, text and page
        // path.
        js.shareToApplet(map("userName", "gh_1", "path", "pages/garden?id=1", "text", "来看房", "title", "星河花园"));
        ShadowLooper.idleMainLooper();
        String applet = nextStarted(main).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(applet, applet.contains("星河花园") && applet.contains("来看房") && applet.contains("pages/garden?id=1"));
    }

    private Js.CalendarProvider calendar() {
        // Registered under the com.android.calendar authority, so the app's calendar URIs reach
        // this provider.
        Js.CalendarProvider cal = Robolectric.buildContentProvider(Js.CalendarProvider.class).create("com.android.calendar").get();
        // The first row in the new table gets _id 1, the calendar_id the test later uses for its
        // own event.
        cal.db.execSQL("INSERT INTO calendars(name) VALUES('个人')");
        return cal;
    }

    private List<String> titles(Js.CalendarProvider cal) {
        List<String> titles = new ArrayList<>();
        // Ordered by _id, so titles come back in insertion order.
        Cursor c = cal.db.rawQuery("SELECT title FROM events ORDER BY _id", null);
        while (c.moveToNext()) titles.add(c.getString(0));
        c.close();
        return titles;
    }

    /**
     * Both calendar permissions, for denying and answering them together.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    @Test
    public void calendarRemindersGoToThePlatformCalendarAndAnswerJs() throws Exception {
        Js.CalendarProvider cal = calendar();
        js.addCalendarRemind(map("title", "看房提醒", "description", "带陈客户看星河花园", "eventLocation", "福田",
                "beginTime", "2027-3-15 9:30", "aheadTime", 15));
        // The first add runs without calendar permission, so it asks for it under request code
        // 135.
        assertEquals(135, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application before answering lets the provider's permission
        // checks pass when the add goes on.
        app.grantPermissions(asked);
        // The test expects the event to be written once this answer arrives.
        Js.answer(main, 135, asked, PackageManager.PERMISSION_GRANTED);
        Cursor e = cal.db.rawQuery("SELECT e.dtstart, e.dtend, e.eventLocation, r.minutes FROM events e JOIN reminders r ON r.event_id = e._id", null);
        assertTrue(e.moveToFirst());
        // Start times are compared to the second; the end is expected 3600000 ms, one hour, after
        // the start, and aheadTime 15 becomes a 15-minute reminder.
        assertEquals(new GregorianCalendar(2027, Calendar.MARCH, 15, 9, 30).getTimeInMillis() / 1000, e.getLong(0) / 1000);
        assertEquals(3600000, e.getLong(1) - e.getLong(0));
        assertEquals("福田", e.getString(2));
        assertEquals(15, e.getInt(3));
        e.close();
        // JS is told Y once the reminder is written.
        assertEquals(Arrays.asList((Object) "Y"), Js.eventData(RNEventListener.ADD_CALENDAR_REMIND));

        // With the permissions now held, this second add writes without another request; it gives
        // no aheadTime.
        js.addCalendarRemind(map("title", "看房提醒-复看", "beginTime", "2027-3-16 23:15"));
        // A third event goes straight into calendar 1 with a title that does not contain the
        // search text.
        cal.db.execSQL("INSERT INTO events(calendar_id, title) VALUES(1, '开盘活动')");
        js.getCalendarIdList("看房");
        List<Object> lists = Js.eventData(RNEventListener.GET_CALENDAR_ID_LIST);
        ReadableArray found = (ReadableArray) lists.get(lists.size() - 1);
        // Both reminders match the search and the third event does not; the second entry of the
        // last emitted list is the second reminder's title.
        assertEquals(2, found.size());
        assertEquals("看房提醒-复看", found.getString(1));

        js.deleteCalendarRemind(map("title", "看房提醒"));
        // Only the event titled exactly as given is deleted; the one whose title merely starts
        // with it stays.
        assertEquals(Arrays.asList("看房提醒-复看", "开盘活动"), titles(cal));
        assertEquals(Arrays.asList((Object) "Y"), Js.eventData(RNEventListener.DELETE_CALENDAR_REMIND));

        // With the permissions denied, the delete below asks again and is answered with a denial
        // under code 136.
        app.denyPermissions(CALENDAR);
        js.deleteCalendarRemind(map("title", "开盘活动"));
        Js.answer(main, 136, CALENDAR, PackageManager.PERMISSION_DENIED);
        // Nothing is deleted and no further delete result reaches JS; a dialog shows the calendar
        // rationale text instead.
        assertEquals(2, titles(cal).size());
        assertEquals(1, Js.eventData(RNEventListener.DELETE_CALENDAR_REMIND).size());
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rationale_calendar), shadowOf(why).getMessage().toString());
    }

    /**
     * A 40 by 30 bitmap as PNG, Base64-encoded without line breaks so it can follow a data URL
     * prefix or be passed alone.
     */
    static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private File[] shared() {
        return new File(FileUtil.getAppShareSDPath(main)).listFiles();
    }

    @Test
    public void savedAndSharedPicturesGoThroughTheShareFolder() throws Exception {
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A payload that is not Base64 writes nothing to the share folder.
        js.saveImg("data:image/png;base64,@@not-base64@@");
        assertEquals(0, shared().length);
        js.saveImg("data:image/png;base64," + png());
        File[] saved = shared();
        assertEquals(1, saved.length);
        // A valid picture is saved as a .jpg with no temp in its name, then deleted so the share
        // checks below start from an empty folder.
        assertTrue(saved[0].getName().endsWith(".jpg") && !saved[0].getName().contains("temp"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(saved[0].delete());

        installWeChat();
        // Sharing to WechatFriend leaves the picture in the share folder while the WeChat intent
        // is out; after RESULT_OK comes back the folder is empty again.
        js.shareImg(png(), "WechatFriend");
        ShadowLooper.idleMainLooper();
        assertEquals(1, shared().length);
        Intent sent = nextStarted(main);
        assertEquals("com.tencent.mm", sent.getPackage());
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shared().length);

        // An empty picture for WechatCircle still starts a WeChat intent.
        js.shareImg("", "WechatCircle");
        ShadowLooper.idleMainLooper();
        assertEquals("com.tencent.mm", nextStarted(main).getPackage());
        // With only WeChat registered, a share to QQ starts no screen.
        js.shareImg(png(), "QQ");
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted(main));
    }

    @Test
    public void tabBarSplashAndSettingsCallsReachTheScreenAndJs() throws Exception {
        // showMainTabbar switches the bottom tab bar between gone and visible.
        js.showMainTabbar(false);
        assertEquals(View.GONE, main.findViewById(R.id.tabBottom).getVisibility());
        js.showMainTabbar(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabBottom).getVisibility());
        js.showMainTabbarOnIndex();
        // After the main looper idles, the new-house fragment is shown and the main fragment
        // hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("newhouse").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main").isHidden());

        Dialog splash = new Dialog(main);
        splash.show();
        // hideDialog acts on the dialog RNSplashScreen holds, so the test puts a showing one there
        // first.
        RNSplashScreen.mSplashDialog = splash;
        js.hideDialog();
        assertFalse(splash.isShowing());

        // Turning the commission tip off stores false under XPTCommision and sends JS a config
        // change with commissionRate false and reward still true.
        js.commissionTipSwitchIsChanged(false);
        assertFalse(main.getSharedPreferences("prefs", 0).getBoolean("XPTCommision", true));
        List<Object> config = Js.eventData(RNEventListener.EVENT_CONFIG_CHANGE);
        WritableMap change = (WritableMap) config.get(config.size() - 1);
        assertFalse(change.getBoolean("commissionRate"));
        assertTrue(change.getBoolean("reward"));

        // The passed JSON becomes the saved info detail, read back through PortUtil.
        js.refreshInfoDetail("{\"status\":\"C0000\",\"result\":{\"broker\":{\"id\":\"B2001\",\"areaId\":\"440304\"}}}");
        assertEquals("440304", PortUtil.getXFInfoDetail().getResult().broker.areaId);

        js.noticeRN("refreshList");
        assertEquals(Arrays.asList((Object) "refreshList"), Js.eventData(RNEventListener.NOTICE_RN_EVENT));
    }

    @Test
    public void logoutClearsTheUserAndAsksForAManualLogin() throws Exception {
        // Logging out clears the saved login, opens the launcher asking for a manual login,
        // finishes the main screen and drops the React context RNEventListener holds.
        js.logout();
        assertNull(PortUtil.getLoginAllData());
        Intent next = opened(PKTLaucherActivity.class);
        assertTrue(next.getBooleanExtra("needManualLogin", false));
        assertTrue(main.isFinishing());
        assertNull(RNEventListener.reactContext);
    }

    @Test
    public void navPopClosesEveryNewHouseReactScreen() throws Exception {
        // Each new-house React screen is built from the intent gotoXPTReactActity started, so two
        // stacked screens exist.
        SystemUtil.gotoXPTReactActity(main, XPTReactMainActivity.class, main.loginData, 12, "星河花园", null, null);
        XPTReactMainActivity first = Robolectric.buildActivity(XPTReactMainActivity.class, nextStarted(main)).setup().get();
        SystemUtil.gotoXPTReactActity(main, XPTReactMainActivity.class, main.loginData, 13, "海岸城", null, null);
        XPTReactMainActivity second = Robolectric.buildActivity(XPTReactMainActivity.class, nextStarted(main)).setup().get();
        // The splash holder is given a dialog so the test can check that navPop clears it.
        RNSplashScreen.mSplashDialog = new Dialog(second);
        // navPop from the second screen is expected to finish both React screens while the main
        // screen stays open.
        Js.helper(second.genBrokerNativeHost()).navPop();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        assertFalse(main.isFinishing());
        assertNull(RNSplashScreen.mSplashDialog);
    }

    /** Keeps the houses the recommend screen posts to the chat. */
    public static class Chat {
        /**
         * Collects each SendRecommendHouse posted while this object is registered, through
         * EventBus's onEvent method.
         */
        final List<EventMessage.SendRecommendHouse> houses = new ArrayList<>();

        public void onEvent(EventMessage.SendRecommendHouse house) {
            houses.add(house);
        }
    }

    @Test
    public void recommendedHousesArePostedToTheChat() throws Exception {
        SystemUtil.gotoGardenRecommend(main, GardenRecommendActivity.class, main.loginData.sessionId);
        GardenRecommendActivity screen = Robolectric.buildActivity(GardenRecommendActivity.class, nextStarted(main)).setup().get();
        WritableNativeArray gardens = new WritableNativeArray();
        gardens.pushMap(map("gardenName", "星河花园", "gardenImgurl", "http://img/1.jpg", "gardenId", "g1",
                "gardenAveragePrice", "50000", "salesStatus", "1", "salesStatusName", "在售", "isSpecialSale", true));
        // A second garden with only a name and id checks that sparse entries still become
        // messages.
        gardens.pushMap(map("gardenName", "海岸城", "gardenId", "g2"));
        Chat chat = new Chat();
        // Unregistering in finally keeps this collector off the default bus for later tests even
        // when the call throws.
        EventBus.getDefault().register(chat);
        try {
            Js.helper(screen.genBrokerNativeHost()).recommendNewHouseHandle(gardens);
        } finally {
            EventBus.getDefault().unregister(chat);
        }
        assertEquals(2, chat.houses.size());
        // Each garden becomes one chat message of type 2 whose house carries the garden's title,
        // price and id.
        assertEquals(2, chat.houses.get(0).imMessage.getType());
        assertEquals("星河花园", chat.houses.get(0).imMessage.getHosue().getTitile());
        assertEquals("50000", chat.houses.get(0).imMessage.getHosue().getPrice());
        assertEquals("g2", chat.houses.get(1).imMessage.getHosue().getId());
    }
}
