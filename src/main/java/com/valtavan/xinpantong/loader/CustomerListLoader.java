/*
 * Fetches a customer list from the URL given at construction. loadInBackground sends a synchronous
 * GET with the headers from XPTUtils.getAddingHeader, then parses a non-empty body into
 * CustomerListResultV2 with Gson.
 */
package com.valtavan.xinpantong.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.xinpantong.kfragment.BaseLoader;
import com.valtavan.xinpantong.result.CustomerListResultV2;
import com.valtavan.xinpantong.util.XPTUtils;

import java.io.IOException;

public class CustomerListLoader extends BaseLoader<CustomerListResultV2> {
    private String url;

    public CustomerListLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public CustomerListResultV2 loadInBackground() {
        return achieveData(url);
    }

    private CustomerListResultV2 achieveData(String url) {
        String result = null;
        try {
            // An IOException is printed and leaves result null. A null or empty body also yields
            // null, so callers see the same null for a network failure and for an empty response.
            result = QFOkHttpClient.syncGet(url, XPTUtils.getAddingHeader(), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            return gson.fromJson(result, CustomerListResultV2.class);
        }
        return null;
    }


}
