/*
 * Loads the customer list stored in the cache under the key "customers", cast to
 * List<CustomerInfo>, and returns it unchanged from loadInBackground.
 */
package com.valtavan.xinpantong.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valtavan.xinpantong.kfragment.BaseLoader;
import com.valtavan.xinpantong.manager.Cachemanager;
import com.valtavan.xinpantong.pojo.CustomerInfo;

import java.lang.reflect.Type;
import java.util.List;

public class CustomerHistoryLoader extends BaseLoader<List<CustomerInfo>> {
    public CustomerHistoryLoader(Context context) {
        super(context);
    }

    @Override
    public List<CustomerInfo> loadInBackground() {
        return achieveData();
    }

    private List<CustomerInfo> achieveData() {

        // The anonymous TypeToken subclass keeps the full List<CustomerInfo> type at runtime,
        // which erasure would otherwise lose.
        Type type = new TypeToken<List<CustomerInfo>>() {
        }.getType();
        List<CustomerInfo> louPanInfos = (List<CustomerInfo>) Cachemanager.getObjects(getContext(), type, "customers");
        return louPanInfos;
    }


}
