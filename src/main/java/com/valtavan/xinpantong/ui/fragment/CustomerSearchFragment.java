/*
 * Shows recent customers from CustomerHistoryLoader beneath a search box and lets the user pick
 * one. Each text change goes through afterTextChanged: non-empty trimmed text goes to seatch,
 * which adds a CustomerSearchResultFragment into R.id.search_content on first use and later shows
 * it and calls its reSearch. Empty text goes to cancelSearch, which hides that fragment again. The
 * cansearch flag, set by those two methods, decides whether the button beside the box searches or
 * leaves the screen. Picking a customer here or in the result fragment sends it to
 * RNEventListener, caches it under "customers" and finishes the activity with it as the result.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.xinpantong.kfragment.BaseLoaderCallbacksFragment;
import com.valtavan.xinpantong.loader.CustomerHistoryLoader;
import com.valtavan.xinpantong.manager.Cachemanager;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.MyCustomerListViewAdapter;
import com.valtavan.xinpantong.util.ArrayUtils;
import com.valtavan.xinpantong.util.KeyBoardUtils;
import com.valtavan.xinpantong.util.ViewUtility;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 设计为显示的就是
 * 1.如果输入内容，才能查找，并能模糊搜索
 */public class CustomerSearchFragment extends BaseLoaderCallbacksFragment<List<CustomerInfo>> implements
                                                                                                   AdapterView.OnItemClickListener,
                                                                                                   TextWatcher,
                                                                                                   View.OnClickListener {

    /**
     * Child result fragment; null until the first non-empty text, then reused while isAdded() is
     * true and replaced by a new instance otherwise.
     */
    CustomerSearchResultFragment   search_content;

    private MyCustomerListViewAdapter customerSearchAdapter;

    private ListView customer_search_listview;

    private EditText search_edittext;

    private TextView searchorcancel_tv;

    /**
     * True right after seatch and false after cancelSearch; onClick reads it to choose between
     * searching again and onBackPressed.
     */
    private boolean cansearch = false;//当前界面是否可以搜索

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xpt_activity_customer_search, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Loader id 400 is the same one destroyed in onDestroyView; onCreateLoader returns the
        // history loader whatever id it is given.
        getLoaderManager().initLoader(400, null, this);
    }

    private void initView(View view) {
        customer_search_listview = (ListView) ViewUtility.findViewById(view, R.id.customer_search_listview);

        search_edittext = (EditText) ViewUtility.findViewById(view, R.id.search_edittext);
        searchorcancel_tv = (TextView) ViewUtility.findViewById(view, R.id.searchorcancel_tv, this);

        search_edittext.addTextChangedListener(this);
        customer_search_listview.setOnItemClickListener(this);

        // The adapter holds the history list from onLoadFinished, and onItemClick reads customers
        // back from it by position.
        customerSearchAdapter = new MyCustomerListViewAdapter(getActivity());
        customer_search_listview.setAdapter(customerSearchAdapter);

        // The keyboard opens on the search box as soon as the view is built, and onDestroyView
        // closes it against the same view.
        KeyBoardUtils.openKeybord(search_edittext, getActivity());


        //为了手机适应 安卓19 透明标题栏 作出的处理
        View top = ViewUtility.findViewById(view, R.id.vTop);
        if (Build.VERSION.SDK_INT >= 19) {// 4.4及以上版本开启
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is dropped together with the view, so a rebuilt view starts a fresh load
        // through initLoader in onViewCreated.
        getLoaderManager().destroyLoader(400);
        KeyBoardUtils.closeKeybord(search_edittext, getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the position maps straight to an adapter index, while the result fragment's list
        // subtracts one.
        CustomerInfo customerInfo = customerSearchAdapter.getItem(position);
        if (customerInfo != null) {

            RNEventListener.setCustomerAndSend(customerInfo.getName(), customerInfo.getMobile());

            //原生UI保存客户到表
            Type type = new TypeToken<LinkedList<CustomerInfo>>(){}.getType();
            // The chosen customer is stored with a LinkedList<CustomerInfo> type under the
            // "customers" key, the same call the result fragment makes, so both ways of picking
            // store it alike.
            Cachemanager.saveObject(getActivity(), customerInfo, type, "customers");

            Intent intent = new Intent();
            intent.putExtra("CustomerInfo", customerInfo);
            // The launching activity receives RESULT_OK with the customer under the "CustomerInfo"
            // extra, and finish() then closes this screen.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty: "  abc " searches for "abc", while
        // "   " cancels the search.
        String text = s.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            seatch(text);
        } else {
            cancelSearch();
        }
    }


    private void seatch(String text) {
        searchorcancel_tv.setText("搜索");
        cansearch = true;
        // A new instance is made when none exists or the old one is no longer added;
        // addToBackStack lets a back-stack pop remove the results.
        if (search_content == null || !search_content.isAdded()) {

            search_content = CustomerSearchResultFragment.newInstance(text);
            getFragmentManager().beginTransaction()
                                .add(R.id.search_content, search_content, "searchfragment")
                                .addToBackStack(null)
                                .commit();
        } else {
            getFragmentManager().beginTransaction().show(search_content).commit();
            // The existing instance is shown before reSearch, so a fragment hidden by cancelSearch
            // becomes visible again with the new keyword.
            search_content.reSearch(text);

        }

    }

    private void cancelSearch() {
        //显示最近打电话的那部分
        searchorcancel_tv.setText("取消");
        // The result fragment is hidden, not removed, so the next search reuses it.
        cansearch = false;
        if (search_content != null) {
            search_content.setUserVisibleHint(true);
            getFragmentManager().beginTransaction().hide(search_content).commit();
        }
    }

    //=================================载入最近通话打电话的数据 start==========================

    @Override
    public Loader<List<CustomerInfo>> onCreateLoader(int id, Bundle args) {
        return new CustomerHistoryLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<CustomerInfo>> loader, List<CustomerInfo> data) {
        super.onLoadFinished(loader, data);
        // A null or empty list leaves the adapter's current items in place.
        if (!ArrayUtils.isEmpty(data))
            customerSearchAdapter.setmItems(data);
    }

    //=================================载入最近通话打电话的数据 end==========================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchorcancel_tv:
                if (cansearch) {
                    searchBtnClick();
                } else {//关闭当前界面
                    getActivity().onBackPressed();
                }

                break;
        }
    }

    private void searchBtnClick() {
        if (cansearch) {
            // This reads the raw, untrimmed text, unlike afterTextChanged, so leading or trailing
            // spaces reach seatch and the query.
            String text = search_edittext.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                seatch(text);
            }
        } else {//不能搜索则回退
            getFragmentManager().popBackStack();
        }
    }
}
