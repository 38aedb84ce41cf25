/*
 * Service that, on each start, holds a partial wake lock and posts the session's user-info request
 * to the ERP server. If the server returns a name and phone, it passes them to
 * ERPUtil.umengAnalysis. The start intent supplies "url" and "sessionId". A PollTask makes the
 * network call off the main thread and calls stopSelf in onPostExecute whatever the outcome. The
 * wake lock is created once per service instance and is not reference counted, so any number of
 * acquires needs only the single release in onDestroy.
 */
package com.valtavan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.NetHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.util.ERPUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;

import java.util.HashMap;
import java.util.Map;

public class QFAnalysisService extends Service {
    private PowerManager.WakeLock mWakeLock;
    public static final String ACTION_ANALYSIS = "com.zenrorex.redpoint.analysis";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The first start creates a non-counted lock. Later starts acquire the same lock, and
        // onDestroy releases it.
        if (mWakeLock == null) {
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlanRemindService");
            mWakeLock.setReferenceCounted(false);
        }
        mWakeLock.acquire();

        // Either extra may be absent; PollTask then returns a failure string without contacting
        // the server.
        String url = intent.getStringExtra("url");
        String sessionId = intent.getStringExtra("sessionId");

        new PollTask(url, sessionId).execute();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // With START_NOT_STICKY, a killed process does not bring the service back with a null
        // intent. This matters because handleIntent reads extras from the intent directly.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mWakeLock.release();
    }

    private class PollTask extends AsyncTask<Void, Void, String> {

        private String sessionId;
        private String url;

        private PollTask(String url, String sessionId) {
            this.url = url;
            this.sessionId = sessionId;
        }

        /**
         * The form fields are the session id, the fixed platform "android", the device model, the
         * OS release, and the device id from Utils.getUid.
         */
        private Map<String, String> getParms(String sessionId) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("sessionId", sessionId);
            parameters.put("type", "android");
            parameters.put("mobileType", Build.MODEL);
            parameters.put("version", Build.VERSION.RELEASE);
            parameters.put("imeiCode", Utils.getUid(getApplicationContext()));
            return parameters;
        }

        @Override
        protected String doInBackground(Void... params) {
            MyLogger.getLogger().i("开始统计");
            MyLogger.getLogger().i("url: " + url + ", sessionId: ***");
            String josnResult = null;
            // The checks run in order: network, then session, then URL. The first failure returns
            // a Utils.setFailStr string, which onPostExecute receives in place of a server reply.
            if (!Utils.isNetworkAvailable(getApplicationContext())) {
                return Utils.setFailStr("网络连接出错，请检查网络后重试");
            }
            if (TextUtils.isEmpty(sessionId)) {
                return Utils.setFailStr("没有登录");
            }

            if (TextUtils.isEmpty(url)) {
                return Utils.setFailStr("ERP访问地址不能为空");
            }

            // The server base is derived from the given url, and QUERY_USER_INFO is appended to
            // it.
            String ip = PortUtil.getUrlPrefix(url, true);


            try {
                NetHelper netHelper = new NetHelper();
                josnResult = netHelper.getPostString(ip + ERPUrls.QUERY_USER_INFO, getApplicationContext(), getParms(sessionId));
            } catch (Exception e) {
                MyLogger.getLogger().error(e);
                josnResult = Utils.setFailStr("统计 - 获取个人信息失败!");
            }
            return josnResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty result skips parsing. A parse error or null data throws inside the try and
            // is only logged, and stopSelf still runs afterwards.
            if (!TextUtils.isEmpty(result)){
                try {
                    ReturnResult<ModelWrapper.ERPData> resultBean=new Gson().fromJson(result,new TypeToken<ReturnResult<ModelWrapper.ERPData>>() {}.getType());
                    if(resultBean.isSucceed()){
                        MyLogger.getLogger().i("统计 - 个人信息成功  " + result);
                        // Both name and cell must be non-empty before the analysis call is made.
                        if(!TextUtils.isEmpty(resultBean.getData().name) && !TextUtils.isEmpty(resultBean.getData().cell)){
                            ERPUtil.umengAnalysis(QFAnalysisService.this,resultBean.getData().name,resultBean.getData().cell);
                        }
                    } else {
                        MyLogger.getLogger().e(resultBean.getDesc());
                    }
                } catch (Exception e) {
                    MyLogger.getLogger().error(e);
                }
            }
            stopSelf();
        }
    }
}
