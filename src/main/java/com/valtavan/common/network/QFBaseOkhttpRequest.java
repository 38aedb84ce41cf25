/*
 * Sends one POST request and routes its JSON reply, parsed as PortReturnResult<T>, to hooks that
 * subclasses override. execute checks the url and the network, then either posts through
 * QFOkHttpClient with a QFJsonCallback or, when isDebugRun is true, parses the string from
 * genDummpyData in place of a reply. Subclasses must supply genParseType and getParams. The
 * session id is added to the parameters before sending. Results pass through onParseComplete to
 * onNormalResult, to the session-expiry handling, or to handleException, whose hooks end in
 * showErrorReason.
 */
package com.valtavan.common.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.exception.HttpParseException;
import com.valtavan.common.exception.NetworkUnavailableException;
import com.valtavan.common.exception.ServerDataExcepton;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class QFBaseOkhttpRequest<T> {
    /**
     * Used for the network check, the login data behind the session id, string resources and
     * toasts, so it must be non-null before execute is called.
     */
    BaseActivity context;
    private String url;
    //0 使用 sessionId 参数；1 使用 appsessionid 参数
    private int networkType;

    public QFBaseOkhttpRequest(BaseActivity context, String url, int networkType) {
        this.url = url;
        this.context = context;
        this.networkType = networkType;
    }

    public void execute() {
        // A null or empty url makes execute a silent no-op: no hook and no error message is fired.
        if (TextUtils.isEmpty(url))
            return;
        if (!Utils.isNetworkAvailable(context)) {
            handleException(new NetworkUnavailableException());
            return;
        }

        // With isDebugRun true no request is sent at all.
        if (!isDebugRun())
            doExecute();
        else {
            onDummpyParse(genDummpyData());
        }
    }

    private void doExecute() {
        // The subclass map is copied before the session id is added, so the caller's map is left
        // unchanged.
        Map<String, String> params = getParams();
        Map<String, String> newParams = addSessionParams(params);
        QFOkHttpClient.postRequest(url, getAdditionHeaders(), newParams, new QFJsonCallback() {
            @Override
            public void onResponseJson(@NonNull String response) {
                QFBaseOkhttpRequest.this.onResponseData(response);
            }

            @Override
            public void onResponse(boolean isFromCache, Object data, Request request, @Nullable Response response) {
                // The cast is unchecked, so genParseType must describe a PortReturnResult of T or
                // a ClassCastException follows here.
                QFBaseOkhttpRequest.this.onParseComplete((PortReturnResult<T>) data);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A null exception is replaced by a plain IOException so the failure still reaches
                // onHttpApiError and shows the server_error text.
                QFBaseOkhttpRequest.this.handleException(e != null ? e : new IOException());
            }

            @Override
            public Type getParseType() {
                return QFBaseOkhttpRequest.this.genParseType();
            }
        });
    }

    public abstract Type genParseType();

    public abstract Map<String, String> getParams();

    /**
     * networkType 1 adds the key "appsessionid" and 0 adds "sessionId". Any other value, or an
     * empty session id, adds nothing. Example: {"page":"2"} with networkType 1 and a non-empty id
     * becomes a new map holding "page" and "appsessionid". A null input yields a map with at most
     * the session entry.
     */
    public Map<String, String> addSessionParams(Map<String, String> params) {
        Map<String, String> retParms = null;
        if (params == null)
            retParms = new HashMap<String, String>();
        else
            retParms = new HashMap<String, String>(params);

        String sessionId = PortUtil.getSessionId(context.loginData);
        if (!TextUtils.isEmpty(sessionId)) {
            if (networkType == 1) {
                retParms.put("appsessionid", sessionId);
            } else if (networkType == 0) {
                retParms.put("sessionId", sessionId);
            }
        }

        return retParms;
    }

    /**
     * Description 额外添加的请求头
     **/
    protected Map<String, String> getAdditionHeaders() {
        return null;
    }

    /**
     * Description 模拟调测阶段使用数据的
     **/
    protected boolean isDebugRun() {
        return false;
    }

    protected String genDummpyData() {
        return null;
    }

    /**
     * onParseComplete runs here before onResponseData, while on the network path the raw JSON
     * reaches onResponseData before parsing. Both hooks run inside the try, so an exception thrown
     * by a subclass hook is also reported as a parse error.
     */
    protected void onDummpyParse(String response) {
        Gson gson = new GsonBuilder().create();
        try {
            PortReturnResult<T> data = gson.fromJson(response, genParseType());
            this.onParseComplete(data);
            onResponseData(response);
        } catch (Exception e) {
            handleException(new HttpParseException(context.getString(R.string.parse_error), e));
        }
    }

    /**
     * Description 收到原始响应数据时回调
     **/
    protected void onResponseData(String response) {
    }

    protected void onNormalResult(PortReturnResult<T> data) {
    }

    /**
     * A null result becomes a server data error. A success goes to onNormalResult. The codes
     * "4000", "6000", "5000" and "C0001" toast the reply's description and call onSessionExpire.
     * Any other failure code passes the description to onServerDataError.
     */
    protected void onParseComplete(PortReturnResult<T> data) {
        if (data == null) {
            handleException(new ServerDataExcepton(context.getString(R.string.server_data_exception)));
            return;
        }
        if (data.isSucceed()) {
            onNormalResult(data);
        } else {
            if (("4000".equals(data.getCode()))
                    || ("6000".equals(data.getCode())
                    || ("5000".equals(data.getCode()))
                    || ("C0001".equals(data.getCode())))) {
                ToastHelper.ToastSht(data.getDesc(), context);
                data.onSessionExpire(context);
            } else
                handleException(new ServerDataExcepton(data.getDesc()));
        }
    }

    /**
     * The types are tested in this order, so a type that matches an earlier test never reaches a
     * later one. Exceptions of any other type produce no hook and no message.
     */
    protected void handleException(Exception ex) {
        if (ex instanceof NetworkUnavailableException) {
            onNetUnavailable();
        } else if (ex instanceof HttpParseException) {
            onParseError();
        } else if (ex instanceof IOException) {
            onHttpApiError();
        } else if (ex instanceof ServerDataExcepton) {
            onServerDataError(ex.getMessage());
        }
    }

    protected void onNetUnavailable() {
        showErrorReason(context.getString(R.string.network_error));
    }

    protected void onParseError() {
        showErrorReason(context.getString(R.string.parse_error));
    }

    protected void onHttpApiError() {
        showErrorReason(context.getString(R.string.server_error));
    }

    protected void onServerDataError(String error) {
        showErrorReason(error);
    }

    /**
     * The application context is used for the toast, so the activity field is only read here and
     * is not passed on.
     */
    protected void showErrorReason(String reason) {
        ToastHelper.ToastSht(reason, context.getApplicationContext());
    }
}
