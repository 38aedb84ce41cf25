/*
 * Lazily builds one Volley RequestQueue on the application held by QFTinkerApplicationContext and
 * returns that queue on every call.
 */
package com.valtavan.common.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

/**
 * Holds the app-wide Volley request queue, created on first use.
 */
public class RequestManager {
    private static RequestQueue mRequestQueue;

    private RequestManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two queues.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(QFTinkerApplicationContext.application);
        return mRequestQueue;
    }
}
