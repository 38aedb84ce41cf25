/*
 * Base for the request builders. Chained setters record the url, headers, timeouts, query or form
 * parameters and an upload listener. generateCall asks the subclass for a body, wraps it for
 * upload progress when a listener is set, lets the subclass build the Request, and picks the
 * shared client or a copy with per-request timeouts. execute() runs the call on the calling
 * thread. execute(callback) queues it, parses on the okhttp thread and posts success or error to
 * the main-thread Handler.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;
import com.valtavan.callback.OnUploadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求的基类：收集 url、请求头、参数和超时，生成 okhttp 的 Call 并执行。
 */
public abstract class BaseRequest {
    protected String url;
    protected Object tag;
    protected long readTimeOut;
    protected long writeTimeOut;
    /**
     * Timeouts in milliseconds. 0 means the shared client's 60 s applies.
     */
    protected long connectTimeout;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected long id;
    protected Object obj;
    protected OnUploadListener uploadListener;
    protected final Headers.Builder headers = new Headers.Builder();
    /**
     * Insertion-ordered, and each key can hold several values.
     */
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public BaseRequest writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public BaseRequest connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return this;
    }

    public BaseRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public BaseRequest headers(String key, String value) {
        // Replaces any earlier header of the same name. A null key or null value is ignored.
        if (key != null && value != null) headers.set(key, value);
        return this;
    }

    /**
     * Repeated keys accumulate. For example, params("id","1").params("id","2") produces id=1&id=2
     * in that order. A null key or null value is ignored.
     */
    public BaseRequest params(String key, String value) {
        if (key == null || value == null) return this;
        List<String> values = urlParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return this;
    }

    public BaseRequest setId(long id) {
        this.id = id;
        return this;
    }

    public BaseRequest setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public BaseRequest uploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
        return this;
    }

    protected String createUrlFromParams() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparseable url is returned as is, without parameters, and so is a url when there are
        // no parameters.
        if (httpUrl == null || urlParams.isEmpty()) return url;
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build().toString();
    }

    protected Request.Builder newRequestBuilder(String requestUrl) {
        Request.Builder builder = new Request.Builder().url(requestUrl).headers(headers.build());
        if (tag != null) builder.tag(tag);
        return builder;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract Request generateRequest(RequestBody requestBody);

    /** 上传监听存在时把请求体包装成可回调进度的请求体 */
    protected RequestBody wrapRequestBody(RequestBody requestBody) {
        // No wrapping without a listener or without a body; a GET body stays null.
        if (uploadListener == null || requestBody == null) return requestBody;
        return new ProgressRequestBodyEx(requestBody, uploadListener, id, obj);
    }

    protected Call generateCall() {
        // The body is built and wrapped before the request, so the Request carries the
        // progress-reporting body.
        Request request = generateRequest(wrapRequestBody(generateRequestBody()));
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Only timeouts above 0 override the shared ones. For example, readTimeOut(5000) alone
        // gives a client with a 5 s read timeout and 60 s connect and write timeouts, derived
        // through newBuilder.
        if (readTimeOut > 0 || writeTimeOut > 0 || connectTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client.newCall(request);
    }

    /** 同步执行，在调用线程阻塞 */
    public Response execute() throws IOException {
        // The caller receives the open Response and must close it.
        return generateCall().execute();
    }

    /** 异步执行：解析在子线程，结果和错误回到主线程 */
    @SuppressWarnings("unchecked")
    public void execute(final AbsCallback callback) {
        final AbsCallback cb = callback;
        generateCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                postError(cb, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                int code = response.code();
                // Any status from 400 to 599 goes to onError with the response and a null
                // exception, without parsing.
                if (code >= 400 && code <= 599) {
                    postError(cb, call, response, null);
                    response.close();
                    return;
                }
                try {
                    // With a null callback the request still runs but its result is dropped. The
                    // body must be read here: the finally block closes the response before the
                    // posted onResponse runs on the main thread.
                    final Object data = cb == null ? null : cb.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) cb.onResponse(false, data, call.request(), response);
                        }
                    });
                } catch (Exception e) {
                    // A parse failure is reported through onError with both the response and the
                    // exception.
                    postError(cb, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final AbsCallback cb, final Call call, final Response response, final Exception e) {
        // Errors are dropped when no callback was given.
        if (cb == null) return;
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(false, call, response, e);
            }
        });
    }
}
