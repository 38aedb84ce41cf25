/*
 * Process-wide holder for one OkHttpClient and one main-thread Handler. The instance is created
 * lazily by double-checked locking; volatile on mInstance makes the fully built object visible to
 * other threads. The client uses 60-second connect, read and write timeouts; BaseRequest derives a
 * client from it when a request sets its own timeouts, and posts callbacks through the Handler.
 * get and post only create request builders and don't touch the instance.
 */
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：持有共享的 OkHttpClient 和主线程 Handler。
 */
public class OkHttpUtils {
    /**
     * 60000 ms, i.e. 60 s, used for all three client timeouts.
     */
    public static final long DEFAULT_MILLISECONDS = 60000;
    private static volatile OkHttpUtils mInstance;
    private final Handler mDelivery;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils() {
        // Bound to the main looper, so anything posted here runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) mInstance = new OkHttpUtils();
            }
        }
        return mInstance;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
