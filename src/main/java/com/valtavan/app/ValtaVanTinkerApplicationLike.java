/*
 * Application delegate that Tinker drives. In onBaseContextAttached, on the first start of a
 * version on pre-Lollipop devices, it launches LoadResActivity and blocks the main process,
 * polling a multi-process preference until installFinish records the current version code or 60 s
 * pass. Only then does it run MultiDex.install and install Tinker. onCreate sets the global
 * application reference, the preference stores, the patch manager, the image loader and the
 * messaging, push, map and share SDKs.
 */
package com.valtavan.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.umeng.socialize.UMShareAPI;
import com.valtavan.app.base.LoadResActivity;
import com.valtavan.common.util.SZPGZXImageDownaloder;
import com.valtavan.constant.Constant;
import com.valtavan.constant.Preferences;
import com.valtavan.im.util.CCPAppManager;
import com.valtavan.im.util.RongCloudEvent;
import com.valtavan.port.util.PortUtil;
import com.valtavan.qfangpatch.PatchManger;
import com.valtavan.tinker.callback.TinkerServerPatchRequestCallback;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.manager.BaiduManager;
import com.zenrorex.redpoint.BuildConfig;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口（由 TinkerApplication 代理）：初始化全局单例与各 SDK
 */
public class ValtaVanTinkerApplicationLike extends DefaultApplicationLike {
    private static final String DEX_PREFS = "multidex.version";
    /**
     * Stores the VERSION_CODE whose secondary dex was last installed.
     */
    private static final String DEX_INSTALLED = "dex_installed_version";
    /**
     * 60 s upper bound on blocking the main process at startup.
     */
    private static final long DEX_WAIT_TIMEOUT = 60 * 1000;

    /**
     * Null until onCreate runs.
     */
    private TinyDB tinyDb;

    public ValtaVanTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                         long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Pre-Lollipop first start: the secondary dex is installed by LoadResActivity in its own
        // process while the main process waits for installFinish.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !isLoadResProcess(base) && !isDexInstalled(base)) {
            // A process whose name ends in ":mini" is never made to wait, and neither is a version
            // already recorded as installed.
            waitForDexInstall(base);
        }
        // Runs after any wait, so on a first pre-Lollipop start it follows installFinish or the
        // timeout.
        MultiDex.install(base);
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        QFTinkerApplicationContext.application = app;
        tinyDb = new TinyDB(app);
        // 当前版本未看过引导页：启动页进入引导
        if (!getSpCache().getBoolean(PortUtil.getShowGuideKey(app), false)) {
            getSpCache().edit().putBoolean(Preferences.IS_FIRST_INSTALL, true).commit();
        }
        PatchManger.init(app, BuildConfig.VERSION_NAME, new TinkerServerPatchRequestCallback());
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .imageDownloader(new SZPGZXImageDownaloder(app))
                .build());
        // Screen width captured once at startup, in pixels.
        Constant.widthPixels = app.getResources().getDisplayMetrics().widthPixels;
        CCPAppManager.setContext(app);
        RongCloudEvent.init(app);
        RongCloudEvent.getInstance().setOtherListener();
        JPushInterface.init(app);
        BaiduManager.init(app);
        UMShareAPI.get(app);
    }

    public SharedPreferences getSpCache() {
        return getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public TinyDB getTinyDb() {
        return tinyDb;
    }

    /**
     * LoadResActivity 安装完 dex 后调用，记录当前版本已安装
     */
    public void installFinish(Context context) {
        // commit() writes synchronously, so the process polling isDexInstalled can see the value
        // on its next check.
        dexPrefs(context).edit().putInt(DEX_INSTALLED, BuildConfig.VERSION_CODE).commit();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static SharedPreferences dexPrefs(Context context) {
        // MODE_MULTI_PROCESS makes reads pick up values written by the other process.
        return context.getSharedPreferences(DEX_PREFS, Context.MODE_MULTI_PROCESS);
    }

    private static boolean isDexInstalled(Context context) {
        // -1 means never installed. After an upgrade the stored code differs from VERSION_CODE, so
        // the wait runs again. For example, a stored 56 against a current 57 gives false.
        return dexPrefs(context).getInt(DEX_INSTALLED, -1) == BuildConfig.VERSION_CODE;
    }

    private static boolean isLoadResProcess(Context context) {
        String processName = ShareTinkerInternals.getProcessName(context);
        return processName != null && processName.endsWith(":mini");
    }

    private static void waitForDexInstall(Context base) {
        Intent intent = new Intent();
        intent.setClassName(base.getPackageName(), LoadResActivity.class.getName());
        // Needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        base.startActivity(intent);
        long start = SystemClock.uptimeMillis();
        // Polls every 200 ms, about 300 checks in 60 s. It returns on timeout whether or not the
        // install finished.
        while (!isDexInstalled(base) && SystemClock.uptimeMillis() - start < DEX_WAIT_TIMEOUT) {
            SystemClock.sleep(200);
        }
    }
}
