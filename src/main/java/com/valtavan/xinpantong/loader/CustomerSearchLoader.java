/*
 * Fetches a customer list by URL and merges it with local contacts that match the search key, off
 * the UI thread. Server customers come first, converted by ResultCoverter, and matching contacts
 * are appended after them as CustomerInfo objects that carry only a name and a mobile number. A
 * failed request or empty response gives no server items, but contact matching still runs. When
 * searchKey is null the contacts are never loaded, so only server results can be returned. search
 * picks number matching or text matching from the first character of the key.
 */
package com.valtavan.xinpantong.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.erp.model.SortModel;
import com.valtavan.xinpantong.kfragment.BaseLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.result.CustomerListResultV2;
import com.valtavan.xinpantong.result.ResultCoverter;
import com.valtavan.xinpantong.util.ArrayUtils;
import com.valtavan.xinpantong.util.XPTUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索客户：合并服务端客户列表与本地通讯录中匹配的联系人
 */
public class CustomerSearchLoader extends BaseLoader<List<CustomerInfo>> {

    private String url;

    private String searchKey;

    public CustomerSearchLoader(Context context, String url, String searchKey) {
        super(context);
        this.url = url;
        this.searchKey = searchKey;
    }

    @Override
    public List<CustomerInfo> loadInBackground() {
        List<CustomerInfo> customerInfos = new ArrayList<>();
        // Null here means the request threw an IOException or returned an empty body, and the list
        // then holds only contacts.
        CustomerListResultV2 customerListResult = achieveData(url);
        if (customerListResult != null && customerListResult.isSuccess()) {
            // Either result or its items may be null, so both are checked before converting.
            List<CustomerListResultV2.CustomerListItemV2> lists = customerListResult.result == null ? null : customerListResult.result.items;
            if (!ArrayUtils.isEmpty(lists)) {
                customerInfos.addAll(ResultCoverter.customerList2V2(lists));
            }
        }
        // The null check on searchKey also protects search(), which calls matches() on the key
        // directly.
        ArrayList<SortModel> arrayList = searchKey == null ? null : new AddressListLoader(getContext()).loadContacts();
        if (!ArrayUtils.isEmpty(arrayList)) {
            List<SortModel> sortModels = search(searchKey, arrayList);
            if (!ArrayUtils.isEmpty(sortModels)) {
                for (SortModel sortModel : sortModels) {
                    CustomerInfo customerInfo = new CustomerInfo();
                    // Only name and mobile are filled, so these entries lack any fields that
                    // server customers carry.
                    customerInfo.setName(sortModel.name);
                    customerInfo.setMobile(sortModel.phoneNumber);
                    customerInfos.add(customerInfo);
                }
            }
        }
        return customerInfos;
    }


    /**
     * Runs a blocking GET with the headers from XPTUtils, so it must stay on the loader's
     * background thread; an IOException is printed and turned into a null result.
     */
    private CustomerListResultV2 achieveData(String url) {
        String response = null;
        try {
            response = QFOkHttpClient.syncGet(url, XPTUtils.getAddingHeader(), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null or empty body returns null without parsing.
        if (!TextUtils.isEmpty(response)) {
            return new Gson().fromJson(response, CustomerListResultV2.class);
        }
        return null;
    }

    /**
     * 根据输入内容过滤联系人
     */
    private List<SortModel> search(String filterStr, List<SortModel> mAllContactsList) {
        List<SortModel> filterList = new ArrayList<SortModel>();
        // Number mode applies when the key starts with a digit, '/' or '+'; for example "+86 138"
        // takes this branch and "zhang" does not.
        if (filterStr.matches("^([0-9]|[/+]).*")) {// 输入号码匹配
            // Hyphens and whitespace are stripped, so "138-0013 8000" becomes "13800138000" before
            // it is compared with simpleNumber.
            String simpleStr = filterStr.replaceAll("\\-|\\s", "");
            for (SortModel contact : mAllContactsList) {
                // A contact needs both a phone number and a name; the digits are compared with the
                // cleaned key, but the name with the raw key.
                if (contact.phoneNumber != null
                        && contact.name != null
                        && (contact.simpleNumber.contains(simpleStr) || contact.name
                        .contains(filterStr))) {
                    // The duplicate check relies on SortModel's equals, so a contact appearing
                    // twice in the source list is added once.
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {// 输入字符匹配
            // Text mode compares case-insensitively, using Locale.CHINESE, against the name, the
            // sortKey with spaces removed, and the simple and whole spellings; for example "zs"
            // matches a contact whose simpleSpell is "ZS".
            for (SortModel contact : mAllContactsList) {
                if (contact.phoneNumber != null
                        && contact.name != null
                        && (contact.name.toLowerCase(Locale.CHINESE).contains(
                        filterStr.toLowerCase(Locale.CHINESE)) || contact.sortKey
                        .toLowerCase(Locale.CHINESE).replace(" ", "").contains(
                                filterStr.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
                        .contains(filterStr.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
                        .contains(filterStr.toLowerCase(Locale.CHINESE)))) {
                    // The same equals-based check keeps each contact from being added more than
                    // once.
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        }
        return filterList;
    }
}
