/*
 * Short-lived service that connects the RongIM client using the broker's IM token and then stops
 * itself. Each start reads broker details from PortUtil.getXFInfoDetail() and stops at once if no
 * token is available. Each of the three connect callbacks (bad token, success, error) calls
 * stopSelf, so the service lasts only as long as one connection attempt.
 */
package com.valtavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.valtavan.common.util.MyLogger;
import com.valtavan.im.util.LogUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;

import io.rong.imlib.RongIMClient;

public class QChatService extends Service {

    //Service退出时的处理函数
    @Override
    public void onDestroy() {
        MyLogger.getLogger().d("QChatService destory !!!");
        super.onDestroy();
    }

    /**
     * service 被多次启动时触发的回调方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.getLogger().d("QChatService start !!!");
        XPTReturnResult<ModelWrapper.XPTBrokerInfo> result = PortUtil.getXFInfoDetail();
        ModelWrapper.XPTBrokerInfo detail = null;
        if (result != null) {
            detail = result.getResult();
        }

        // A missing link anywhere in result, detail, broker or imToken is treated as not logged
        // in.
        if (detail == null || detail.broker == null || TextUtils.isEmpty(detail.broker.imToken)){
            MyLogger.getLogger().d("QChatService start but not login !!!");
            stopSelf();
            // Both paths return the base Service value and do not choose their own restart mode.
            return super.onStartCommand(intent, flags, startId);
        }

        String token = detail.broker.imToken;
        try {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    LogUtil.d("------ 连接融云失败 token不正确! ---------------");
                    QChatService.this.stopSelf();
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.d("------连接融云成功---------------");
                    QChatService.this.stopSelf();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.d("------连接融云失败---------------");
                    QChatService.this.stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
