/*
 * Registers this device's push channel with the server on a background thread. The caller supplies
 * the channel and user ids from the push service, and the task sends them with a GET request.
 * getPushParameters builds the query from those ids, a fixed Android app type and, when someone is
 * logged in, the session id. The server's reply is only logged. Any exception during the request
 * is caught and printed, so a failed registration never reaches the caller.
 */
package com.valtavan.push;

import android.content.Context;
import android.os.AsyncTask;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.NetHelper;
import com.valtavan.constant.ERPUrls;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册推送异步任务
 *
 */

public class RegisterPushAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public static final String KEY_BAIDU_CHANNEL_ID = "channel_id";
    public static final String KEY_BAIDU_USE_ID = "user_id";
    public static final String KEY_BAIDU_RESPONSE_PARAMS = "response_params";

    private Context context;
    private String yunUserId;
    private String yunChannelId;

    public RegisterPushAsyncTask(Context context,String yunChannelId, String yunUserId) {

        this.context = context;
        this.yunChannelId = yunChannelId;
        this.yunUserId = yunUserId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean result = false;
        try {
            NetHelper netHelper = new NetHelper();
            // Server address plus bind path, sent with the parameter map built below; the raw
            // response string is logged and not parsed.
            String resultStr = netHelper.getStringByGet(BaseActivity.getIp() +
                    ERPUrls.bind_valtavan_user_uri, context, getPushParameters());
            MyLogger.getLogger().i("result:" + resultStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean sussess) {
        super.onPostExecute(sussess);

    }

    /**
     * 获取注册推送参数
     * @return
     */
    private Map<String, String> getPushParameters(){

        Map<String, String> parameterMap = new HashMap<>();

        parameterMap.put("appType",  "Android");
        parameterMap.put("yunUserId", yunUserId);
        parameterMap.put("yunChannelId", yunChannelId);

        // sessionId is added only when login data exists, so a logged-out device registers without
        // one.
        ModelWrapper.LoginAllData login = PortUtil.getLoginAllData();

        if (login != null){
            parameterMap.put("sessionId", login.sessionId);
        }
        return parameterMap;
    }
}
