/*
 * Base callback for asynchronous requests.
 */
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在子线程执行，onResponse / onError 在主线程执行。
 */
public abstract class AbsCallback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        // The default only prints a stack trace. HTTP error responses from BaseRequest arrive with
        // a null exception and print nothing.
        if (e != null) e.printStackTrace();
    }
}
