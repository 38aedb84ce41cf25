/*
 * Asks the update service whether a newer app build exists. It then either shows the update dialog
 * or tells the listener that there is no update or that the request failed. The request goes
 * through QFOkHttpClient with parameters from UpdateHelper, and the reply is parsed as
 * PortReturnResult<Update>.
 */
package com.valtavan.erp.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.valtavan.autoupdate.ValtaVanCustomUpdateDialog;
import com.valtavan.autoupdate.Update;
import com.valtavan.autoupdate.UpdateHelper;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.MyLogger;
import com.valtavan.constant.ERPUrls;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UmengUtil {

    /**
     * 更新检测
     *
     * @param listener
     */
    public static void checkAppUpdate(final Context context, final ValtaVanCustomUpdateDialog.UpdateListener listener) {
        QFOkHttpClient.getUpdateRequest(ERPUrls.UPDATE_APP, UpdateHelper.getUpdateParms(context),
                new QFJsonCallback<PortReturnResult<Update>>() {
                           @Override
                           public void onResponse(boolean isFromCache, PortReturnResult<Update> updatePortReturnResult, Request request, @Nullable Response response) {
                               // The dialog appears only when the reply succeeded, carries data
                               // with a status above zero, and context is non-null. Every other
                               // outcome, including a null result, falls through to noUpdate.
                               if (updatePortReturnResult != null && updatePortReturnResult.isSucceed()) {
                                   if (updatePortReturnResult.getData() != null) {
                                       Update resultUpdate = updatePortReturnResult.getData();
                                       MyLogger.getLogger().i("UmengUtil has update: " + resultUpdate);
                                       if (updatePortReturnResult.getData().status > 0 && context != null) {

                                           // The check for a local apk is keyed by the server's
                                           // clientVersion, and the outcome is passed to the
                                           // dialog.
                                           boolean hasLocalApk = UpdateHelper.hasLocalApk(context, resultUpdate.clientVersion);
                                           //如果有,则展示,否则,重新下载

                                           ValtaVanCustomUpdateDialog.show(context, resultUpdate, hasLocalApk, listener);
                                           // Returning here keeps noUpdate from firing after the
                                           // dialog has been shown.
                                           return;
                                       }
                                   }

                               }

                               if(listener != null) {
                                   listener.noUpdate();
                               }

                           }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The base handler runs first, then the listener, if there is one, is told
                        // of the failure.
                        super.onError(isFromCache, call, response, e);
                        if(listener!= null)
                            listener.onError();
                    }

                    @Override
                               public Type getParseType() {
                                   // The anonymous TypeToken subclass keeps the full generic type,
                                   // which erasure would otherwise drop, so Gson can build the
                                   // Update inside the result.
                                   return new TypeToken<PortReturnResult<Update>>() {
                                   }.getType();
                               }
                           }

        );

    }
}
