/*
 * Static helpers that build OkHttpUtils GET or POST requests. Each request gets its tag, headers,
 * parameters and cache settings from setRequestProperty and is then executed asynchronously with
 * the given callback, except in syncGet, which blocks. The short overloads forward to the full
 * forms, passing null for each setting they omit. The POST variants differ only in the body they
 * attach after the properties: a string, JSON, bytes, or file parts.
 */
package com.valtavan.common.network;

import android.text.TextUtils;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.valtavan.callback.OnUploadListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class QFOkHttpClient {
    public static void getRequest(String url, AbsCallback callback) {
        getRequest(url, null, null, null, null, null, callback);
    }

    public static void getRequest(String url, Map<String, String> params, AbsCallback callback) {
        getRequest(url, null, null, params, null, null, callback);
    }

    public static void getRequest(String url, Map<String, String> headers, Map<String, String> params, AbsCallback callback) {
        getRequest(url, null, headers, params, null, null, callback);
    }

    public static void getUpdateRequest(String url, Map<String, String> params, AbsCallback callback) {
        // Read, write and connect timeouts are each 1000 * 4 = 4000 ms, which is 4 seconds. No
        // headers, tag or cache settings are applied.
        BaseRequest request = OkHttpUtils.get(url);
       /** 设置超时*/
        request.readTimeOut(1000 * 4);
        request.writeTimeOut(1000 * 4);
        request.connTimeOut(1000 * 4);
        setRequestProperty(request, null, null, params, null, null);
        request.execute(callback);
    }

    public static void getRequest(String url, String tag, Map<String, String> headers, Map<String, String> params,
                                  String cacheKey, CacheMode cacheMode, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.get(url);
        setRequestProperty(request, tag, headers, params, cacheKey, cacheMode);
        request.execute(callback);
    }

    public static String syncGet(String url, Map<String, String> headers,
                                 Map<String, String> params) throws IOException {
        BaseRequest request = OkHttpUtils.get(url);
        setRequestProperty(request, null, headers, params, null, null);
        // Blocks the calling thread until the reply arrives. Any status outside 200–299 throws an
        // IOException that carries the response's description. Otherwise the whole body is
        // returned as a string.
        Response response = request.execute();

        if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
        return response.body().string();
    }

    public static void postRequest(String url, AbsCallback callback) {
        postRequest(url, null, null, null, null, null, callback);
    }

    public static void postRequest(String url, Map<String, String> params, AbsCallback callback) {
        postRequest(url, null, null, params, null, null, callback);
    }

    public static void postRequest(String url, Map<String, String> headers, Map<String, String> params, AbsCallback callback) {
        postRequest(url, null, headers, params, null, null, callback);
    }

    public static void postRequest(String url, String tag, Map<String, String> headers, Map<String, String> params,
                                   String cacheKey, CacheMode cacheMode, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, tag, headers, params, cacheKey, cacheMode);
        request.execute(callback);
    }

    /**
     * Parameters are applied first. The request is then cast to PostRequest to reach postString,
     * which sets the raw string body.
     */
    public static void postStringRequest(String url, Map<String, String> params, String string, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, null, null, params, null, null);
        ((PostRequest) request).postString(string);
        request.execute(callback);
    }

    /**
     * Same flow as postStringRequest, but the body is set through postJson.
     */
    public static void postJsonRequest(String url, Map<String, String> params, String json, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, null, null, params, null, null);
        ((PostRequest) request).postJson(json);
        request.execute(callback);
    }

    /**
     * Same flow again. The byte array, despite its parameter name, is sent through postBytes.
     */
    public static void postBytesRequest(String url, Map<String, String> params, byte[] json, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, null, null, params, null, null);
        ((PostRequest) request).postBytes(json);
        request.execute(callback);
    }

    public static void postFileRequest(String url, Map<String, String> params, Map<String, File> fileMap, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, null, null, params, null, null);
        // Each entry becomes one file part under its key. A null map sends only the form
        // parameters.
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                ((PostRequest) request).params(entry.getKey(), entry.getValue());
            }
        }
        request.execute(callback);
    }

    public static void postFileRequestWithProgress(String url, Map<String, String> params, Map<String, File> fileMap,
                                                   OnUploadListener upploadListener, long id, Object obj, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        // The id, the object and the upload listener are attached before the parameters and files,
        // so they are set before execute starts.
        request.setId(id);
        request.setObj(obj);
        request.uploadListener(upploadListener);
        setRequestProperty(request, null, null, params, null, null);
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                ((PostRequest) request).params(entry.getKey(), entry.getValue());
            }
        }
        request.execute(callback);
    }

    public static void postFile2Request(String url, Map<String, String> params, Map<String, List<File>> fileMap, AbsCallback callback) {
        BaseRequest request = OkHttpUtils.post(url);
        setRequestProperty(request, null, null, params, null, null);
        if (fileMap != null) {
            // A key can carry several files. Each list is added under its key in one addFileParams
            // call.
            for (Map.Entry<String, List<File>> entry : fileMap.entrySet()) {
                ((PostRequest) request).addFileParams(entry.getKey(), entry.getValue());
            }
        }
        request.execute(callback);
    }

    private static void setRequestProperty(BaseRequest request, String tag, Map<String, String> headers,
                                           Map<String, String> params, String cacheKey, CacheMode cacheMode) {
        // The tag is set only when it is non-empty. Null header or parameter maps are skipped, and
        // each entry is copied one by one.
        if (!TextUtils.isEmpty(tag)) request.tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.headers(entry.getKey(), entry.getValue());
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        // Cache key and mode are set on every request, null included, even when the caller passed
        // neither.
        request.cacheKey(cacheKey);
        request.cacheMode(cacheMode);
    }
}
