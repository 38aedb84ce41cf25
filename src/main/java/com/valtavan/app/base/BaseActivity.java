/*
 * Shared base for the app's screens. onCreate loads the logged-in user's host and session into
 * fields, fixes the screen to portrait, registers an internal broadcast receiver and tints the
 * status bar. Subclasses change behaviour through hook methods (getStatusColor, hasUseUmengShare,
 * hasContainFragment, handleBackInBase, onReceiveBroadcast) rather than by overriding lifecycle
 * methods. A single mDialog slot holds the current wait or save dialog: each show method dismisses
 * the previous dialog first, and onStop clears it. ip and portIp are static, so whichever activity
 * last ran getCurrentUser sets them for every screen, and uploadImage builds its URL from them.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.network.RequestManager;
import com.valtavan.common.util.DialogFactory;
import com.valtavan.common.util.SystemBarTintManager;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.constant.ERPUrls;
import com.valtavan.db.OrmLiteDatabaseHelper;
import com.valtavan.im.util.CCPUtil;
import com.valtavan.im.util.LogUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static and reassigned in every onCreate, so it holds the simple name of the most recently
     * created activity, whatever its class.
     */
    public static String tag = BaseActivity.class.getSimpleName();
    /**
     * Set only when getCurrentUser finds login data, so it stays null until a login is found.
     */
    public static String ip;
    public static String portIp = "";
    /**
     * Null when no user is logged in. In that case sessionId and the static ip keep whatever
     * values they had before.
     */
    public ModelWrapper.LoginAllData loginData;
    public String sessionId;
    protected SharedPreferences spCache;
    public RequestQueue mQueue;
    /**
     * The one dialog slot shared by every show*Dialog overload and by canceRequestDialog, so at
     * most one of these dialogs is tracked at a time.
     */
    public Dialog mDialog = null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public boolean showPicture = false;

    /**
     * Lets inner and anonymous classes refer to the activity, where a plain this would mean the
     * inner object.
     */
    protected BaseActivity self = this;
    /**
     * Created lazily by getHelper and released in onDestroy. Null means this activity has not
     * acquired a helper.
     */
    private OrmLiteDatabaseHelper databaseHelper = null;
    /**
     * Runs in insertion order on every onPause until onDestroy clears it. A listener added twice
     * runs twice.
     */
    List<Runnable> pauseListeners = new ArrayList<>();
    // 定义广播接收器
    ImInternalReceiver internalReceiver = null;

    // 获取数据库帮助类
    public OrmLiteDatabaseHelper getHelper() {
        // Acquiring only once per activity matches the single releaseHelper call in onDestroy,
        // which keeps OpenHelperManager's reference count balanced.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(self, OrmLiteDatabaseHelper.class);
        }
        return databaseHelper;
    }

    public void addPauseListener(Runnable listener) {
        pauseListeners.add(listener);
    }


    /**
     * 创建单线程任务执行器
     */
    protected static ExecutorService SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * 创建有限额的任务执行器
     */
    protected static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(7);

    /**
     * 创建全功率任务执行器
     */
    public static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the same "prefs" file that BaseMainActivity opens again for its own field.
        spCache = getSharedPreferences("prefs", MODE_PRIVATE);
        // Runs before any request is made, so sessionId and ip are filled in for network calls
        // made later by subclasses.
        getCurrentUser();
        // On a new instance mQueue is always null, so the queue always comes from RequestManager.
        if (mQueue == null)
            mQueue = RequestManager.getRequestQueue();
        getShowPicture();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕显示时固定竖屏
        tag = getClass().getSimpleName();
        // These three actions are added to the defaults that registerReceiver(String[]) always
        // listens for: exit_demo and the connect and disconnect actions.
        String[] actionArray = {"com.valtavan.agent.INTENT_KICKEDOFF", Intent.ACTION_MEDIA_MOUNTED, Intent.ACTION_MEDIA_REMOVED};
        registerReceiver(actionArray);
        // getStatusColor returning -1 selects the default primary_dark tint.
        initStatusColor(getStatusColor(), this);
    }

    /**
     * A subclass that uses UMShareAPI returns true. Activity results are then forwarded to it, and
     * it is released in onDestroy.
     */
    protected boolean hasUseUmengShare() {
        return false;
    }

    /**
     * Return a color resource id to tint the status bar. The value -1 keeps the default.
     */
    public int getStatusColor() {
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasUseUmengShare()) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void initStatusColor(int color, Activity context) {
        // Tinting is done only on KitKat (API 19) and later. Older versions keep the system bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            tintManager.setStatusBarTintEnabled(true);
            // The value is a resource id, so -1 is a marker value rather than a color.
            if (color != -1) tintManager.setStatusBarTintResource(color);
            else tintManager.setStatusBarTintResource(R.color.primary_dark);
        }
    }


    /**
     * The fields are only overwritten when login data exists. When none is found, the previous ip,
     * portIp and sessionId stay as they were.
     */
    public void getCurrentUser() {
        loginData = PortUtil.getLoginAllData();
        if (loginData != null) {
            // ip and portIp receive the same prefix built from the ERP host.
            ip = PortUtil.getUrlPrefix(loginData.ERPHost, true);
            sessionId = loginData.sessionId;
            portIp = ip;
        }
    }

    public static String getIp() {
        return ip;
    }

    /**
     * Always sets the flag to true; nothing is read to decide it.
     */
    private void getShowPicture() {
        showPicture = true;
    }

    public void ToastLg(String text) {
        ToastHelper.ToastLg(text, this);
    }

    public void ToastLg(int resId) {
        ToastHelper.ToastLg(resId, this);
    }

    public void ToastSht(String text) {
        ToastHelper.ToastSht(text, this);
    }

    public void ToastSht(int resId) {
        ToastHelper.ToastSht(resId, this);
    }


    /**
     * 是否处理返回事件
     *
     * @return
     */
    public boolean handleBackInBase() {
        // Override and return false so that onBackClick does not finish the activity.
        return true;
    }

    /**
     * 返回事件
     * 指定布局或将onClick="onBackClick"加入到根布局中的任意控件即可
     *
     * @param view
     */
    public void onBackClick(View view) {
        if (handleBackInBase())
            finish();
    }

    /**
     * 是否包含fragment  owner中不要包含MobclickAgent的调用，统一在BaseActivity回调，在BaseFragment中使用onHiddenChange()统计Fragment的状态。
     *
     * @return
     */
    protected boolean hasContainFragment() {
        // When this returns true, the fragments report page starts and ends themselves. The
        // activity then sends only session resume and pause events.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasContainFragment()) {
            // Paired with onPageEnd in onPause, using the same class name as the key.
            MobclickAgent.onPageStart(getClass().getName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!hasContainFragment()) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
        MobclickAgent.onPause(this);
        // Listeners run after the analytics pause call, on the UI thread.
        for (Runnable run : pauseListeners) run.run();
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed before super.onStop so it is not left showing while the activity
        // is in the background.
        canceRequestDialog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(internalReceiver);
        if (databaseHelper != null) {
            // Matches the single acquire made in getHelper. Resetting the field means a later
            // getHelper call would acquire again.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        pauseListeners.clear();
        if (hasUseUmengShare()) {
            UMShareAPI.get(this).release();
        }

    }


    /**
     * 弹出的等待框
     *
     * @param content
     */
    public void showRequestDialog(String content) {
        // Any exception from dismissing or showing the dialog is swallowed, so the caller always
        // continues.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // Once the activity is finishing, the old dialog is still dismissed but no new one is
            // created.
            if (isFinishing()) {
                return;
            }
            mDialog = DialogFactory.creatRequestDialog(BaseActivity.this, content);
            mDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 弹出保存框
     *
     * @param content
     */
    public void showSaveDialog(String content) {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (isFinishing()) {
                return;
            }
            mDialog = DialogFactory.creatSaveDialog(BaseActivity.this, content);
            mDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 弹出的等待框
     *
     * @param content
     */
    public void showRequestDialog(Context content, String tip) {
        // This overload has no try/catch. The dialog is shown only when the context is an Activity
        // that is not finishing, yet it is still stored in this activity's mDialog slot.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (content instanceof Activity && !((Activity) content).isFinishing()) {
            mDialog = DialogFactory.creatRequestDialog(content, tip);
            mDialog.show();
        }
    }

    /**
     * The tip is a string resource id resolved through getString. This overload has no try/catch.
     */
    public void showRequestDialog(int tip) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (isFinishing()) {
            return;
        }
        mDialog = DialogFactory.creatRequestDialog(BaseActivity.this, getResources().getString(tip));
        mDialog.show();
    }

    /**
     * 让等待框消失
     */
    public void canceRequestDialog() {
        try {
            // Only a dialog that is currently showing is dismissed and cleared. A hidden one stays
            // in mDialog until the next show call dismisses it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives the image URL returned by the upload.
     */
    public interface UploadListener {
        void onUploaded(String url);
    }

    /**
     * 上传图片（ERP 上传接口），成功时把图片地址交给 listener；失败时提示。回复到达时关闭等待框
     */
    protected void uploadImage(File file, final UploadListener listener) {
        // The upload is a multipart post: a sessionId field plus the image under the part name
        // "file".
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", sessionId);
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", file);
        // This method does not show a dialog itself. Both callback paths call canceRequestDialog.
        QFOkHttpClient.postFileRequest(ip + ERPUrls.UPLOAD_HEAD_IMG, params, files, new QFJsonCallback<PortReturnResult<String>>() {
            @Override
            public Type getParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public void onResponse(boolean isFromCache, PortReturnResult<String> result, Request request, Response response) {
                canceRequestDialog();
                // A null result leads to the server_data_exception toast. A non-null result that
                // did not succeed leads to a toast with its description.
                if (result != null && result.isSucceed()) {
                    // The listener is called only on success, with the data string from the
                    // result.
                    listener.onUploaded(result.getData());
                } else {
                    ToastHelper.ToastSht(result == null ? getString(R.string.server_data_exception) : result.getDesc(), BaseActivity.this);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The parent callback's error handling runs first, then the dialog is dismissed
                // and the server_error toast is shown.
                super.onError(isFromCache, call, response, e);
                canceRequestDialog();
                ToastHelper.ToastSht(getString(R.string.server_error), BaseActivity.this);
            }
        });
    }

    /**
     * 隐藏输入法
     */
    public void hideInput() {
        // peekDecorView returns null before the window's decor view exists. In that case nothing
        // is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 显示输入法
     *
     * @param view
     */
    protected void showInput(final View view) {

        // 延时200毫秒弹出输入法
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after posting, on the UI thread, which gives the view time to be
                // laid out and focused.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /**
     * 防误操作
     *
     * @param v
     */
    public void fixRepeatSubmit(final View v) {
        // A view that is already disabled is left alone, so repeated taps do not queue extra
        // re-enables. Example: a tap at 0 ms disables the view, and it is re-enabled at 1000 ms.
        if (v.isEnabled()) {
            v.setEnabled(false);
            v.postDelayed(new Runnable() {

                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 1000);
        }
    }


    /**
     * 注册内部广播，用于内部相关广播分发；
     * 监听外部存储有无；
     *
     * @param actionArray
     */
    public void registerReceiver(String[] actionArray) {
        // A null array registers nothing, not even the default actions, and internalReceiver stays
        // null.
        if (actionArray == null) {
            return;
        }
        IntentFilter intentfilter = new IntentFilter("exit_demo");
        intentfilter.addAction("com.valtavan.agent.INTENT_CONNECT_CCP");
        intentfilter.addAction("com.valtavan.agent.INTENT_DISCONNECT_CCP");

        for (String action : actionArray) {
            intentfilter.addAction(action);
        }
        // The receiver is reused, so a second call registers the same instance again with a new
        // filter.
        if (internalReceiver == null) {
            internalReceiver = new ImInternalReceiver();
        }
        registerReceiver(internalReceiver, intentfilter);
    }


    /**
     * 子类实现，用于在子类Activity中获取未被基类处理的广播事件
     *
     * @param intent
     */
    protected void onReceiveBroadcast(Intent intent) {
    }

    /**
     * IM-SDK 广播拦截1子类实现，用于监听广播，用于VoIP和IM Demo中直接在子类Activity实现拦截获取广播事件
     */
    class ImInternalReceiver extends BroadcastReceiver {

        /**
         * Holds the context from the latest broadcast; the kick-off dialog and the storage toast
         * use it.
         */
        Context mContext;
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;

        @SuppressWarnings("unused")
        @Override
        public void onReceive(Context c, Intent intent) {
            // The context is saved before the null check, so it is updated even for a null intent.
            mContext = c;
            if (intent == null) {
                return;
            }
            if ("com.valtavan.agent.INTENT_KICKEDOFF".equals(intent.getAction())) {
                ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();
                // The kick-off dialog appears only for a logged-in user with ERP permission. Other
                // users see nothing.
                if (loginAllData != null && PortUtil.hasERPPermission(loginAllData)) {
                    String des = "您的账号在其他设备已经登录";

                    Dialog dialog = new AlertDialog.Builder(mContext).setTitle("下线通知").setIcon(R.drawable.navigation_bar_help_icon).setMessage(des).setPositiveButton(
                            "确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Order of steps: leave for the login state, log out of the IM
                                    // client, then open the launch screen with needManualLogin set
                                    // to true.
                                    dialog.dismiss();
                                    PortUtil.exitToLogin(BaseActivity.this);
                                    // 断开通讯连接
                                    RongIMClient.getInstance().logout();
                                    // to Login page;
                                    // 询问用户，帮他们进行重新登陆
                                    Map<String, Serializable> parameters = new HashMap<String, Serializable>();
                                    parameters.put("needManualLogin", true);
                                    SystemUtil.gotoLaunchUI(self, parameters);
                                }
                            }).create();
                    dialog.show();
                }
            } else if (intent != null && "exit_demo".equals(intent.getAction())) {
                LogUtil.d("Launcher destory.");
                CCPUtil.exitCCPDemo();
            } else {
                // An intent with an empty action is dropped. Any action that is not a storage
                // event goes to the subclass hook onReceiveBroadcast.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                // Both the removed and the mounted event re-read the current storage state instead
                // of relying on which event arrived.
                if (Intent.ACTION_MEDIA_REMOVED.equalsIgnoreCase(intent.getAction())) {
                    updateExternalStorageState();
                } else if (Intent.ACTION_MEDIA_MOUNTED.equalsIgnoreCase(intent.getAction())) {
                    updateExternalStorageState();
                } else {
                    onReceiveBroadcast(intent);
                }
            }
        }

        void updateExternalStorageState() {
            String state = Environment.getExternalStorageState();
            // Mounted sets both flags true. Read-only sets available only. Any other state sets
            // both flags false.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mExternalStorageWriteable = true;
                mExternalStorageAvailable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                // 只可读
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
            } else {
                // 也不可读
                mExternalStorageWriteable = false;
                mExternalStorageAvailable = false;
            }
            handleExternalStorageState(mExternalStorageAvailable, mExternalStorageWriteable);
        }

        void handleExternalStorageState(boolean externalStorageAvailable, boolean externalStorageWriteable) {
            // The toast appears when storage is missing or read-only, meaning it cannot be
            // written.
            if (!externalStorageAvailable || !externalStorageWriteable) {
                // 提示外部存储不可用
                ToastHelper.ToastSht("储存卡已拔出，Demo语音功能将暂时不可用", mContext);
            }
        }
    }
}
