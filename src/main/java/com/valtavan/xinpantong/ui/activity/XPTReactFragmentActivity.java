package com.valtavan.xinpantong.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Reminders;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseMainActivity;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.app.react.XPTReactNativeHost;
import com.valtavan.callback.IReactNativeHostGenerator;
import com.valtavan.callback.UMShareContentListener;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.BitmapHelper2;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UMShareHelper;
import com.valtavan.common.widget.BottomView;
import com.valtavan.erp.fragment.NotificationFragment;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.fragment.XPTReactMainFragment;
import com.valtavan.xinpantong.ui.fragment.XPTReactMyCenterFragment;
import com.valtavan.xinpantong.ui.fragment.XPTReactNewHouseFragment;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Hosts the tab fragments (React and native) and bridges React Native to Android: it forwards
 * lifecycle, back press, activity results and permission results to React, and runs the calendar
 * and image-share actions React asks for once the matching permission is granted.
 */
public class XPTReactFragmentActivity extends BaseMainActivity implements DefaultHardwareBackBtnHandler,
        IReactNativeHostGenerator, EasyPermissions.PermissionCallback,
        View.OnClickListener, PermissionAwareActivity {
    public static final int PERMISSION_SAVE = 200;
    public static final int PERMISSION_SHARE = 201;
    BottomView bottomShareView;
    @Nullable
    private PermissionListener permissionListener;
    private ReactNativeHost reactNativeHost = XPTReactNativeHost.getXPTNativeHost();
    private ReactInstanceManager mReactInstanceManager;
    /* sdCard区域*/
    String mTempFilePath;
    String mFilePath;
    private String calanderURL = "content://com.android.calendar/calendars";
    private String calanderEventURL = "content://com.android.calendar/events";
    private String calanderRemiderURL = "content://com.android.calendar/reminders";
    private String mAddTitle;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private String mDescription;
    private String mEventLocation;
    private int mAheadTime;
    byte[] mBitmapArray;
    private String mDeleteTitle;
    private String mFilterTitle;
    private View bottomView; //底部导航栏
    private Bundle reactNatvieArgs;//主fragment的输入参数
    private int msgUnreadCount = 0;

    private static final int PERMISSION_CALENDAR_ADD = 135;
    private static final int PERMISSION_CALENDAR_DELETE = 136;
    private static final int PERMISSION_CALENDAR_GET_LIST = 137;


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode,
                                   PermissionListener listener) {
        permissionListener = listener;
        // The listener is kept so onRequestPermissionsResult can pass the result back to React. A
        // newer request replaces the listener of an older one.
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_port);
        bottomView = findViewById(R.id.tabBottom);
        reactNatvieArgs = getIntent().getBundleExtra("map_data");
        mReactInstanceManager = reactNativeHost.getReactInstanceManager();

        login(getIntent());
        if (loginData != null) {
            setUnReadView();
        }
        initData();
    }

    private void initData() {
        // Both callbacks only store the array. Whether a later share or save sends an image or
        // falls back to link sharing depends on mBitmapArray being non-empty.
        mSaveShareListener = new SaveShareSuccess() {

            @Override
            public void saveSuccess(byte[] bitmapArray) {
                mBitmapArray = bitmapArray;
            }

            @Override
            public void shareSuccess(byte[] bitmapArray) {
                mBitmapArray = bitmapArray;
            }
        };
        umSharehelper = new UMShareHelper(this, new UMShareHelper.IUmengShareResultListener() {

            @Override
            public void afterShare(String shareType, boolean ret) {
                // After any share, the saved image is deleted and the media library is notified of
                // the path.
                FileUtil.deleteFile(mFilePath);

                BitmapHelper2.notificationSysLibrary(self, mFilePath);
            }
        });

        // Every field returns null, so link sharing through shareToWX and shareToCircle hands
        // UMShareHelper no url, title, image or description.
        contentListener = new UMShareContentListener() {

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getImage() {
                return null;
            }

            @Override
            public String getDesc() {
                return null;
            }
        };
    }

    @Override
    protected boolean hasContainFragment() {
        return true;
    }

    @Override
    protected boolean hasUseUmengShare() {
        return true;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 隐藏或者显示底部tab栏
     *
     * @param show boolean
     */
    public void showTabBar(final boolean show) {
        if (bottomView != null) {
            // Visibility is changed on the UI thread because React modules may call this from
            // another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginData != null) {
            setUnReadView();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        // While a React instance exists, back goes to React first. React calls
        // invokeDefaultOnBackPressed when it does not handle it. The exit broadcast is sent only
        // when there is no instance.
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onBackPressed();
        } else {
            sendBroadcast(new Intent("com.zenrorex.redpoint.appExit"));
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void showOrAddFragment(FragmentTransaction fragmentTransaction, int position) {
        // loginData must be non-null for tabs 1 and 3, or reading sessionId throws. Tab 1 may put
        // a null infoDetail, while tab 3 leaves it out when it is empty.
        String infoDetail = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("info_detail", null);
        Fragment mFragment = fm.findFragmentByTag(TAG_LIST[position]);
        if (mFragment == null) {
            switch (position) {
                case 0:
                    mFragment = XPTReactMainFragment.newInstance(reactNatvieArgs);
                    break;
                case 1:
                    Bundle bundle = new Bundle();

                    bundle.putString("target", "GardenDetailsRed");//react模块名称
                    bundle.putString("sessionId", loginData.sessionId);
                    bundle.putString("baseUrl", UrlConstant.URL_PREFIX);
                    bundle.putString("companyType", loginData.xptCompanyType);
                    bundle.putString("infoDetail", infoDetail);
                    mFragment = XPTReactNewHouseFragment.newInstance(bundle);
                    break;
                case 2:
                    mFragment = NotificationFragment.newInstance();
                    break;
                case 3:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("target", "MineRed");
                    bundle1.putString("sessionId", loginData.sessionId);
                    bundle1.putString("baseUrl", UrlConstant.URL_PREFIX);
                    if (!TextUtils.isEmpty(infoDetail)) {
                        bundle1.putString("infoDetail", infoDetail);
                    }
                    mFragment = XPTReactMyCenterFragment.newInstance(bundle1);
                    break;
                default:
                    break;
            }
            // For a position outside 0–3, mFragment stays null when it is added.
            fragmentTransaction.add(R.id.simple_fragment, mFragment, TAG_LIST[position]);

        } else {
            fragmentTransaction.show(mFragment);
        }

    }


    @Override
    public void setUnReadView() {
        if (loginData != null) {
            // The count is overwritten a few lines below, so only the local IM unread count is
            // shown. A failed query shows 0.
            msgUnreadCount = 0;
        }

        int localImUnRead = 0;
        try {
            localImUnRead = IMessageSqlManager.qureyAllSessionUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        msgUnreadCount = localImUnRead;

        setUnreadCountText(msgUnreadCount);
    }

    public void setUnreadCountText(int msgUnreadCount) {
        if (msgUnreadCount > 0) {
            findViewById(R.id.tv_unread_count).setVisibility(View.VISIBLE);
            // Counts above 99 are shown as "99+" to fit the badge.
            if (msgUnreadCount > 99) {
                ((TextView) findViewById(R.id.tv_unread_count)).setText("99+");
            } else {
                ((TextView) findViewById(R.id.tv_unread_count)).setText(String.valueOf(msgUnreadCount));
            }
        } else {
            findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
        }
    }


    class NewHouseMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.getLogger().i("--alex: receive broadcast");
            setUnReadView();
        }
    }

    /**
     * 请求添加日历的权限
     */
    public void requestAddCalendarPermission(String title, String description, String eventLocation, String
            beginTime, int aheadTime) {
        // beginTime must be "yyyy-M-d H:m" with a single space. A missing part throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, both
        // before any field is stored or permission is asked.
        String[] strNow = beginTime.split(" ");
        Integer year = Integer.parseInt(strNow[0].split("-")[0]);
        // Calendar months are zero-based, so "2020-03-15 09:30" gives year 2020, month 2, day 15,
        // hour 9, minute 30.
        Integer month = Integer.parseInt(strNow[0].split("-")[1]) - 1;
        Integer day = Integer.parseInt(strNow[0].split("-")[2]);
        Integer hour = Integer.parseInt(strNow[1].split(":")[0]);
        Integer minute = Integer.parseInt(strNow[1].split(":")[1]);
        // The parsed values are kept in fields because the insert happens later, in
        // addCalendarRemind, after the permission callback.
        mAddTitle = title;
        mDescription = description;
        mEventLocation = eventLocation;
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
        mAheadTime = aheadTime;
        // Each calendar action queries events, so READ_CALENDAR is asked with WRITE_CALENDAR
        // (granted separately since Android 8).
        EasyPermissions.requestPermissions(self, PERMISSION_CALENDAR_ADD,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
    }

    /**
     * 请求删除日历的权限
     */
    public void requestDeleteCalendarPermission(String title) {
        mDeleteTitle = title;
        EasyPermissions.requestPermissions(self, PERMISSION_CALENDAR_DELETE,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
    }

    /**
     * 请求获取日历列表的权限
     */
    public void requestGetCalendarListPermission(String title) {
        mFilterTitle = title;
        EasyPermissions.requestPermissions(self, PERMISSION_CALENDAR_GET_LIST,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR});
    }

    /**
     * 添加日程提醒的具体操作
     */
    public void addCalendarRemind() {
        // 获取要出入的gmail账户的id
        String calId = "";
        String[] projection = new String[]{
                "_id", "name"
        };
        Uri calendars = Uri.parse(calanderURL);
        Cursor managedCursor = getContentResolver().query(calendars, projection,
                null,
                null, null);
        // The loop keeps overwriting calId, so the event goes to the last calendar the cursor
        // returns. If there are no calendars, calId stays "". The cursor is never closed here.
        if (managedCursor.moveToFirst()) {
            int idColumn = managedCursor.getColumnIndex("_id");
            do {
                calId = managedCursor.getString(idColumn);
            } while (managedCursor.moveToNext());

        }
        ContentValues event = new ContentValues();
        event.put("calendar_id", calId);
        event.put("title", mAddTitle);
        event.put("description", mDescription);

        event.put("eventLocation", mEventLocation);

        // Calendar.getInstance() starts from the current time. MILLISECOND is not reset, so start
        // and end carry the current milliseconds.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
        mCalendar.set(Calendar.MINUTE, mMinute);
        mCalendar.set(Calendar.SECOND, 0);
        long start = mCalendar.getTime().getTime();
        // The end is one hour after the start. When mHour is 23 this sets HOUR_OF_DAY to 24, which
        // the lenient Calendar rolls to 00:00 of the next day. mHour is never 24 after a parse of
        // "HH:mm", so the 0 branch only matters for input "24:xx".
        mCalendar.set(Calendar.HOUR_OF_DAY, mHour == 24 ? 0 : mHour + 1);
        long end = mCalendar.getTime().getTime();
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.STATUS, 1);
        event.put(CalendarContract.Events.HAS_ALARM, 1);

        // 这里时区需要设置
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventsUri = Uri.parse(calanderEventURL);
        Uri newEvent = getContentResolver().insert(eventsUri, event);
        // If the insert returns null, no reminder is added and "N" is reported to React.
        if (newEvent == null) {
            RNEventListener.setAddCalendarRemind("N");
            return;
        }
        long id = Long.parseLong(newEvent.getLastPathSegment());

        ContentValues values = new ContentValues();
        values.put(Reminders.EVENT_ID, id);
        //提前mAheadTime分钟提醒
        values.put(Reminders.MINUTES, mAheadTime);
        // Once the event exists, React is told "Y" or "N" from the reminder insert. If it throws,
        // nothing is reported.
        try {
            Uri uri = getContentResolver().
                    insert(Uri.parse(calanderRemiderURL), values);
            if (uri == null) {
                RNEventListener.setAddCalendarRemind("N");
            } else {
                RNEventListener.setAddCalendarRemind("Y");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除所有标题为title的日程
     */
    public void deleteCalendarRemind() {
        // This scans every event from every calendar and compares titles in Java, deleting each
        // exact match one by one.
        Cursor eventCursor = getContentResolver().query(Uri.parse(calanderEventURL),
                null, null, null, null);
        // Inside this branch the cursor is always null, so the inner close never runs.
        if (eventCursor == null) {//查询返回空值

            if (eventCursor != null) {
                eventCursor.close();
            }
        } else {
            try {
                if (eventCursor.getCount() > 0) {//如果存在日程事件
                    if (eventCursor.moveToFirst()) {
                        String title;
                        eventCursor.moveToFirst();
                        //遍历所有事件，找到title跟需要查询的title一样的项
                        while (!eventCursor.isAfterLast()) {
                            title = eventCursor.getString(eventCursor.
                                    getColumnIndex(CalendarContract.Events.TITLE));
                            // An empty or null mDeleteTitle deletes nothing and reports nothing to
                            // React.
                            if (!TextUtils.isEmpty(mDeleteTitle) && mDeleteTitle.equals(title)) {
                                //取得id
                                int id = eventCursor.getInt(eventCursor
                                        .getColumnIndex(CalendarContract.Events._ID));
                                Uri deleteUri = ContentUris.withAppendedId(Uri.parse(
                                        calanderEventURL), id);
                                int rows = getContentResolver().delete(deleteUri, null, null);
                                // The result is reported once per matching event, so the last
                                // match decides the final value. When nothing matches, nothing is
                                // reported.
                                if (rows == -1) {
                                    RNEventListener.setDeleteCalendarRemind("N");
                                    //事件删除失败
                                    break;
                                } else {
                                    RNEventListener.setDeleteCalendarRemind("Y");
                                }
                            }
                            eventCursor.moveToNext();
                        }
                    }
                }
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
    }

    /**
     * 将标题包含mFilterTitle的日程标题列表回传给RN
     */
    public void getCalendarIdList() {
        // This collects event titles, not ids, whose title contains mFilterTitle. The array is
        // always sent to React, and it is empty when the query fails or nothing matches.
        WritableNativeArray idList = new WritableNativeArray();
        Cursor eventCursor = getContentResolver().query(Uri.parse(calanderEventURL), null,
                null, null, null);
        if (eventCursor == null)//查询返回空值
        {
            if (eventCursor != null) {
                eventCursor.close();
            }
        } else {
            try {
                if (eventCursor.getCount() > 0) {//如果存在日程事件
                    if (eventCursor.moveToFirst()) {
                        String title;
                        eventCursor.moveToFirst();

                        //遍历所有事件，找到title包含需要查询的title的项
                        while (!eventCursor.isAfterLast()) {

                            title = eventCursor.getString(eventCursor.
                                    getColumnIndex(CalendarContract.Events.TITLE));
                            // mFilterTitle must not be null. String.contains throws on null, and
                            // an empty filter matches every non-empty title.
                            if (title != null && !title.isEmpty() && title.contains(mFilterTitle)) {
                                idList.pushString(title);
                            }
                            eventCursor.moveToNext();
                        }
                    }
                }
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
        RNEventListener.setGetCalendarIdList(idList);
    }

    /**
     * 将图片存入sdCard中
     */
    public void saveImg(boolean isSave) {
        String path = FileUtil.getAppShareSDPath(this);

        // The two calls to currentTimeMillis can differ, so the temp name and the final name need
        // not share a timestamp.
        mTempFilePath = path + File.separator + System.currentTimeMillis() + "temp.jpg";
        mFilePath = path + File.separator + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = null;
        try {
            byte[] bitmapArrayNew = null;
            // mBitmapArray holds Base64 text as bytes and is decoded here. If it is null, the
            // exception is caught, bitmap stays null and only the dialog is closed.
            bitmapArrayNew = Base64.decode(mBitmapArray, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArrayNew, 0, bitmapArrayNew.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // 先缓存到本地临时文件
            BitmapHelper2.savePic(bitmap, new File(mTempFilePath));
            try {
                // 压缩图片
                BitmapHelper2.compress(mTempFilePath, mFilePath, 2 * 1024);

                // 删除原图
                FileUtil.deleteFile(mTempFilePath);
                BitmapHelper2.notificationSysLibrary(this, mFilePath);
                if (isSave) {
                    ToastHelper.ToastLg("保存成功", self);
                }
                canceRequestDialog();
            } catch (IOException e) {
                canceRequestDialog();
                e.printStackTrace();
            }

        }
        // This runs on every path, so the dialog may be cancelled two times in a row.
        canceRequestDialog();
    }

    /**
     * @param channle 微信，朋友圈等
     */
    public void shareImg(String channle) {
        showRequestDialog(this, "正在加载");
        // Saving is synchronous, so mFilePath points to the new file before the share call. If the
        // decode fails, mFilePath is still set but no file was written.
        saveImg(false);
        if (TextUtils.equals("weixin", channle)) {
            umSharehelper.shareToWeixin(new File(mFilePath));
        } else if (TextUtils.equals("circle", channle)) {
            umSharehelper.shareToCircle(new File(mFilePath));
        } else if (TextUtils.equals("qq", channle)) {
            umSharehelper.shareToQQ(new File(mFilePath));
        }
    }


    private void showBottomView() {
        if (bottomShareView == null) {
            bottomShareView = new BottomView(this, R.style.BottomViewTheme_Defalut,
                    R.layout.include_common_share);
            View close = bottomShareView.getView().findViewById(R.id.btn_close);
            close.setOnClickListener(this);
            setDrawableImageSize((TextView) bottomShareView.getView().findViewById(R
                    .id.btn_weixin), R.drawable.btn_share_weixin, 60, 60);
            setDrawableImageSize((TextView) bottomShareView.getView().findViewById(R
                    .id.btn_weixin_circle), R.drawable.btn_share_weixin_circle, 60, 60);
            setDrawableImageSize((TextView) bottomShareView.getView().findViewById(R
                    .id.btn_qq), R.drawable.btn_share_qq, 60, 60);
            setDrawableImageSize((TextView) bottomShareView.getView().findViewById(R
                    .id.btn_sms), R.drawable.btn_share_sms, 60, 60);
            bottomShareView.getView().findViewById(R.id.btn_weixin).setOnClickListener(this);
            bottomShareView.getView().findViewById(R.id.btn_weixin_circle).setOnClickListener
                    (this);
            // The QQ and SMS buttons are sized and then hidden, and no click listener is set on
            // them.
            bottomShareView.getView().findViewById(R.id.btn_qq).setVisibility(View.GONE);
            bottomShareView.getView().findViewById(R.id.btn_sms).setVisibility(View.GONE);
        }
        bottomShareView.showBottomView(false);
    }

    private void setDrawableImageSize(TextView tv, int ResId, int with, int height) {
        Drawable drawable = getResources().getDrawable(ResId);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(this, with),
                DisplayUtil.dip2px(this, height));
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weixin:
                dissMisssBottonView();
                // If an image array is present, the image is shared. Otherwise the link-sharing
                // path is used.
                if (mBitmapArray != null && mBitmapArray.length > 0) {
                    shareImg("weixin");
                } else {
                    shareToWX();
                }
                break;
            case R.id.btn_weixin_circle:
                dissMisssBottonView();
                if (mBitmapArray != null && mBitmapArray.length > 0) {
                    shareImg("circle");
                } else {
                    shareToCircle();
                }
                break;
            default:
                break;
        }
    }

    public void shareImageToWeixin() {
        if (mBitmapArray != null && mBitmapArray.length > 0) {
            shareImg("weixin");
        } else {
            shareToWX();
        }
    }

    public void shareImageToCircle() {
        if (mBitmapArray != null && mBitmapArray.length > 0) {
            shareImg("circle");
        } else {
            shareToCircle();
        }
    }

    private void dissMisssBottonView() {
        if (bottomShareView != null) {
            bottomShareView.dismissBottomView();
        }
    }

    protected void shareToWX() {
        umSharehelper.shareToWeixin(contentListener);
    }

    protected void shareToCircle() {
        umSharehelper.shareToCircle(contentListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class hands results to the fragments and to UMeng share, then React gets them.
        super.onActivityResult(requestCode, resultCode, data);
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    UMShareHelper umSharehelper;
    UMShareContentListener contentListener;
    public SaveShareSuccess mSaveShareListener;

    public interface SaveShareSuccess {

        void saveSuccess(byte[] bitmapArray);

        void shareSuccess(byte[] bitmapArray);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case 127: // BaseMainActivity's storage request
                super.onPermissionGranted(requestCode, list);
                break;
            case PERMISSION_SHARE:
                showBottomView();
                break;
            case PERMISSION_SAVE:
                showRequestDialog(this, "正在保存");
                saveImg(true);
                break;
            case PERMISSION_CALENDAR_ADD:
                addCalendarRemind();
                break;
            case PERMISSION_CALENDAR_DELETE:
                deleteCalendarRemind();
                break;
            case PERMISSION_CALENDAR_GET_LIST:
                getCalendarIdList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> list) {
        switch (requestCode) {
            case PERMISSION_SHARE:
            case PERMISSION_SAVE:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                        getString(R.string.rationale_file),
                        list);
                break;
            case PERMISSION_CALENDAR_ADD:
            case PERMISSION_CALENDAR_DELETE:
            case PERMISSION_CALENDAR_GET_LIST:
                EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                        getString(R.string.rationale_calendar),
                        list);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] results) {
        // The base class passes fragments their results, EasyPermissions handles the request
        // codes of this class, and the React listener also receives every result.
        super.onRequestPermissionsResult(requestCode, permissions, results);
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, results);
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }


}
