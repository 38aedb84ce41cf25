package com.valtavan.common.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.CustomerListAdapter;
import com.valtavan.common.exception.HttpParseException;
import com.valtavan.common.exception.NetworkUnavailableException;
import com.valtavan.common.exception.ServerDataExcepton;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Based on OKHttpClient, based on processing ListView, through methods override, customize, request network.
 */

public abstract class QFBaseOkHttpListView<ListViewType extends ListView, T> {


    /**
     * Request path. If it is empty, genUrl() is used; if that is empty too, no request is made.
     */
    protected String url;

    /**
     * listView Management in Control
     */
    protected ListViewType listView;

    /**
     * Adapter of the list, produced by genListViewAdapter().
     */
    protected CustomerListAdapter<T> mAdapter;

    protected BaseActivity context;

    /**
     * Request network type, see NetworkReqType
     */
    private int networkType;

    /**
     * The last parsed result of a request
     */
    protected PortReturnResult resultData;

    /**
     * Passes 0, which is NetworkReqType.AGENT, so the session goes into "sessionId".
     */
    public QFBaseOkHttpListView(BaseActivity context, String url, ListViewType listView) {
        this(context, url, 0, listView);
    }

    public QFBaseOkHttpListView(BaseActivity context, String url, int netWorkType, ListViewType listView) {
        this.context = context;
        this.url = url;
        this.networkType = netWorkType;
        this.listView = listView;
        // Runs the subclass's genListViewAdapter() before the subclass constructor finishes. The
        // adapter is attached to the ListView here, so the constructor fails if listView is null.
        mAdapter = genListViewAdapter();
        listView.setAdapter(mAdapter);
    }

    /**
     * Configure adapters and add header footer. eg: setListHeaderView
     */
    public void setListView() {

    }

    public CustomerListAdapter<T> getmAdapter() {
        return mAdapter;
    }

    /**
     * Order of checks: resolve the url, then test connectivity, then make a real or dummy request.
     * With no url nothing happens and no error is shown.
     */
    public void loadData() {
        if (TextUtils.isEmpty(url)) {
            url = genUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Network monitoring
        if (!Utils.isNetworkAvailable(context)) {
            // The adapter is still reset through handleException, so the list leaves its loading
            // state.
            handleException(new NetworkUnavailableException(context.getString(R.string.net_work_error)));
            return;
        }

        if (!isDebugRun()) {// Switch to dummpy data Answer
            doExecute();
        } else {
            onDummpyParse(genDummpyData());
        }
    }

    private void doExecute() {
        // Request parameter initial
        Map<String, String> params = getParams();
        // Join the session for the request parameter
        Map<String, String> newParams = addSessionParams(params);
        // Developers are initiating requests
        QFOkHttpClient.postRequest(url, getAdditionHeaders(), newParams, new QFJsonCallback() {

            @Override
            public void onResponseJson(@NonNull String beanJs) {
                onResponseData(beanJs);
            }

            @Override
            public void onResponse(boolean isFromCache, Object result, Request request, @Nullable Response reponse) {
                // Stored before parsing, so subclass hooks can read resultData during
                // onParseComplete. The dummy path does not set it.
                resultData = (PortReturnResult) result;
                onParseComplete((PortReturnResult) result);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // After the parent's handling, the error is routed to the same toast and adapter
                // reset as parse errors.
                handleException(e != null ? e : new IOException());
            }

            @Override
            public Type getParseType() {
                return genParseType();
            }
        });
    }

    /**
     * Join the session for the request parameter: for PORT it is put in "appsessionid",
     * for AGENT in "sessionId" (There is no session, no injection)
     */
    public Map<String, String> addSessionParams(Map<String, String> params) {
        /** Specify that the parameter does not change */
        Map<String,String> retParms = params;
        // The session comes from the activity's login data. For types other than PORT and AGENT
        // nothing is added, even when a session exists.
        String sessionId = PortUtil.getSessionId(context.loginData);
        if(!TextUtils.isEmpty(sessionId)) {
            if (params == null) {
                // The caller's map is never modified: a new map is built whenever a session id has
                // to be added.
                retParms = new HashMap<>();
            } else {
                // Unable to modify the parameter map, use the copy directly
                retParms = new HashMap<>(params);
            }
            if (networkType == NetworkReqType.PORT) {
                retParms.put("appsessionid",sessionId);
            } else if (networkType == NetworkReqType.AGENT) {
                retParms.put("sessionId",sessionId);
            }
        }
        // Without a session this is the caller's map as given, possibly null.
        return retParms;
    }

    /**
     * For debugging: when true, the dummy data from genDummpyData() is parsed instead of making a request.
     */
    protected boolean isDebugRun(){
        return false;
    }

    /**
     * Dummy response data used when isDebugRun() is true.
     */
    protected String genDummpyData(){
        return null;
    }

    /**
     * Parses the dummy response data.
     */
    protected void onDummpyParse(String beanJs) {
        Gson gson = new GsonBuilder().create();
        try {
            // Any failure, including bad JSON, is reported as a parse error. Returning null from
            // genDummpyData() leads to the null-result branch in onParseComplete.
            PortReturnResult<T> data = gson.fromJson(beanJs, genParseType());
            onParseComplete(data);
            // Unlike a real request, here the raw JSON is delivered after the list has been
            // processed.
            onResponseData(beanJs);
        } catch (Exception e) {
            handleException(new HttpParseException(context.getString(R.string.parse_error), e));
        }
    }

    /**
     * Override to return the request path when no url is set.
     */
    public String genUrl() {
        return null;
    }

    /**
     * Override methods to specify additional requests header
     */
    protected Map<String, String> getAdditionHeaders(){
        return null;
    }

    /**
     * Called with the raw response json.
     */
    protected void onResponseData(@NonNull String jsonResult){}

    /**
     * The type used to parse the response.
     */
    public abstract Type genParseType();

    /**
     * Called after a successful request, before the list items are delivered.
     */
    protected void onNormalResult(PortReturnResult resultData) {
    }

    /**
     * Callback method of the list completion loading.
     */
    protected void onLoadDataComplete(List<T> dataList) {

    }

    /**
     * Parse callback: extracts the list items from the parsed result.
     */
    protected void onParseComplete(PortReturnResult resultData) {
        // A null parse result counts as a server data error and resets the adapter.
        if(resultData==null){
            handleException(new ServerDataExcepton(context.getString(R.string.server_data_exception)));
            return;
        }

        if (resultData.isSucceed()) {
            // The hook runs before the list is delivered, so subclasses can read the header fields
            // first.
            onNormalResult(resultData);

            // Commonly, there are several types of currently requested data
            if(genParseType().toString().contains("SFRankList")){
                // In this branch nothing is delivered when the result is null.
                if(resultData!=null&&resultData.getResult()!=null) {
                    onLoadDataComplete((List<T>) ((ModelWrapper.SFRankList) resultData.getResult()).rankList);
                }
            }else if(genParseType().toString().contains("ActInfoResult")){
                if(resultData!=null&&resultData.getResult()!=null) {
                    onLoadDataComplete((List<T>) ((ModelWrapper.ActInfoResult)resultData.getResult()).items);
                }
            } else if(genParseType().toString().contains("DynamicInfo")) {
                // The data is passed through even when it is null.
                onLoadDataComplete((List) resultData.getData());
            } else {
                // Falls back to the result field when the data field is null.
                if (resultData.getData() != null) {
                    onLoadDataComplete((List) resultData.getData());
                } else {
                    onLoadDataComplete((List) resultData.getResult());
                }
            }

        } else {
            commonHandlerError(resultData);
        }
    }

    /**
     * Common error resolution method.
     */
    protected void commonHandlerError(PortReturnResult resultData) {
        if (resultData.isSessionExpire()) {
            ToastHelper.ToastSht(resultData.getDesc(),context);
            // On session expiry the adapter is not reset.
            resultData.onSessionExpire(context);
        } else {
            handleException(new ServerDataExcepton(resultData.getDesc()));
        }
    }

    /**
     * Abnormal processing method default Extend
     */
    protected void handleException(Exception e) {
        // Exceptions of other types, and null, show no toast, but the adapter is always reset.
        if (e instanceof NetworkUnavailableException) {
            onNetUnavailable((e.getMessage()));
        } else if (e instanceof HttpParseException) {
            showErrorReason(e.getMessage());
        } else if (e instanceof ServerDataExcepton) {
            showErrorReason(e.getMessage());
        } else if (e instanceof IOException) {
            showErrorReason(context.getString(R.string.server_error));
        }

        getmAdapter().reset();
    }

    /**
     * Network Exceptions Refresh Interface Processing (If emergence).
     */
    protected void onNetUnavailable(String errorMessage) {
        // Uses the application context so the toast does not hold the activity.
        ToastHelper.ToastSht(errorMessage, context.getApplicationContext());
    }

    /**
     * Shows the error reason as a toast.
     */
    protected void showErrorReason(String reason) {
        ToastHelper.ToastSht(reason, context.getApplicationContext());
    }


    /**
     * Request parameters
     */
    public abstract Map<String, String> getParams();


    /**
     * Creates the adapter of the list.
     */
    public abstract CustomerListAdapter<T> genListViewAdapter();
}
