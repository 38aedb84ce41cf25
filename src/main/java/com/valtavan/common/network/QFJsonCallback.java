/*
 * Reads the HTTP body as text, hands the raw JSON to onResponseJson, then parses it with Gson into
 * the type returned by getParseType.
 */
package com.valtavan.common.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrorex.redpoint.R;
import com.lzy.okhttputils.callback.AbsCallback;
import com.valtavan.common.exception.HttpParseException;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class QFJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // The body can be read only once, so it is kept as a string for both the hook and the
        // parser. An empty body returns null without calling onResponseJson.
        String responseData = response.body().string();
        if (TextUtils.isEmpty(responseData)) return null;
        onResponseJson(responseData);
        try {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(responseData, getParseType());
        } catch (Exception e) {
            // Any Gson failure is wrapped as HttpParseException, with its message taken from the
            // application object instead of an activity.
            throw new HttpParseException(QFTinkerApplicationContext.application.getString(R.string.parse_error), e);
        }
    }

    public void onResponseJson(@NonNull String response) {
    }

    public abstract Type getParseType();

}
