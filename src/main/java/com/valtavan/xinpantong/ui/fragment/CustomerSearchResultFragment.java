/*
 * Loads keyword search results for customers page by page into a KProgressListView. The keyword
 * lives in the fragment arguments under "searchtext". onCreateLoader reads it there, builds the
 * request URL with the host activity's sessionId and the next page number, and creates a
 * CustomerSearchLoader. Pull-to-refresh, load-more and reSearch all restart loader 320, and
 * onLoadFinished passes each non-empty batch to ListViewPagingHelp. Tapping a row returns that
 * customer to the activity the same way CustomerSearchFragment does.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.garvalix.customview.progress.KProgressListView;
import com.zenrorex.redpoint.R;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.helper.ListViewPagingHelp;
import com.valtavan.xinpantong.kfragment.BaseLoaderCallbacksFragment;
import com.valtavan.xinpantong.loader.CustomerSearchLoader;
import com.valtavan.xinpantong.manager.Cachemanager;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.ui.activity.SelectBaoBeiCustomeractivity;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.MyCustomerListViewAdapter;
import com.valtavan.xinpantong.util.ArrayUtils;
import com.valtavan.xinpantong.util.ViewUtility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 显示结果的fragment
 */
public class CustomerSearchResultFragment extends BaseLoaderCallbacksFragment<List<CustomerInfo>> implements AdapterView
        .OnItemClickListener {

    private KProgressListView searchresult_listview;

    /**
     * The paging helper owns the adapter and the current page; onCreateLoader reads getCurrentPage
     * from it, so initView must run before loader 320 starts, as onViewCreated orders it.
     */
    ListViewPagingHelp<CustomerInfo> listViewPagingHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xpt_fragment_searchresult, container, false);
        LinearLayout content = (LinearLayout) rootView.findViewById(R.id.content);
        return rootView;
    }

    /**
     * 实例化对象  把content内容传递过来
     */
    public static CustomerSearchResultFragment newInstance(String text) {
        // The keyword is stored in the arguments so that onCreateLoader, and a recreated fragment,
        // can read it back.
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        CustomerSearchResultFragment search_content = new CustomerSearchResultFragment();
        search_content.setArguments(bundle);
        return search_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getLoaderManager().initLoader(320, getArguments(), this);
        //执行搜索的功能
    }

    private void initView(View view) {
        searchresult_listview = (KProgressListView) ViewUtility.findViewById(view, R.id.searchresult_listview);
        searchresult_listview.setOnItemClickListener(this);

        listViewPagingHelp = new ListViewPagingHelp<CustomerInfo>(getActivity(), searchresult_listview,
                                                                  new MyCustomerListViewAdapter(getActivity()),
                                                                  15) {
            // Refresh and load-more both just restart the loader; which page is fetched depends on
            // the helper's getCurrentPage when onCreateLoader runs.
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                refreshData();
            }

        };
        setListViewHeadBgEmpty(searchresult_listview);
    }

    /**
     * 把列表头部布局的背景设为空
     */

    private void setListViewHeadBgEmpty(ViewGroup groupView) {
        // API 16 and above use setBackground; older versions use setBackgroundDrawable, because
        // setBackground only exists from 16.
        if (Build.VERSION.SDK_INT >= 16) {
            groupView.findViewById(R.id.xlistview_header_content).setBackground(null);
        } else {
            groupView.findViewById(R.id.xlistview_header_content).setBackgroundDrawable(null);
        }
    }

    protected void refreshData() {
        // The args are null here because onCreateLoader ignores its args parameter and takes the
        // keyword from getArguments().
        getLoaderManager().restartLoader(320, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLoaderManager().destroyLoader(320);
    }


    //=================================载入客户搜索的数据 start==========================

    @Override
    public Loader<List<CustomerInfo>> onCreateLoader(int id, Bundle args) {
        // The keyword comes from getArguments(), which reSearch updates; a missing key yields "".
        String search_key = getArguments().getString("searchtext", "");
        String search_encoder = "";
        try {
            // UTF-8 URL encoding keeps Chinese text and spaces valid in the query string, e.g. "a
            // b" becomes "a+b".
            search_encoder = URLEncoder.encode(search_key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The page sent is getCurrentPage() + 1, so a current page of 0 requests page 1; the cast
        // requires the host activity to be SelectBaoBeiCustomeractivity, otherwise a
        // ClassCastException is thrown.
        String url = String.format(Locale.CHINA, UrlConstant.GET_PRIVATE_CUSTOMER_LIST_KEYWORD,
                                   ((SelectBaoBeiCustomeractivity) getActivity()).sessionId, search_encoder, (listViewPagingHelp
                                           .getCurrentPage() + 1));
        // Local contacts come with the first page only.
        return new CustomerSearchLoader(getActivity(), url, listViewPagingHelp.getCurrentPage() == 0 ? search_key : null);
    }

    @Override
    public void onLoadFinished(Loader<List<CustomerInfo>> loader, List<CustomerInfo> louPanInfos) {
        System.out.println("onLoadFinished");
        // Null or empty batches leave the list untouched.
        if (!ArrayUtils.isEmpty(louPanInfos)) {
            listViewPagingHelp.setDatas(louPanInfos);
        }
    }

    //=================================载入客户搜索的数据 end==========================


    public void reSearch(String text) {
        // Old rows are cleared first so results for the previous keyword do not stay above the new
        // ones.
        listViewPagingHelp.getListAdapter().removeAll();
        searchresult_listview.pageInit();
        //之前传入的text也是要改变
        getArguments().putString("searchtext", text);
        Bundle bundle = new Bundle();
        bundle.putString("searchtext", text);
        // onCreateLoader does not read the bundle passed here; the updated arguments above are
        // what set the new keyword.
        getLoaderManager().restartLoader(320, bundle, this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted because position 0 is taken by the list's header row, the one whose
        // background setListViewHeadBgEmpty clears: tapping position 1 reads adapter item 0.
        CustomerInfo customerInfo = (CustomerInfo) listViewPagingHelp.getListAdapter().getItem(position - 1);
        if (customerInfo != null) {

            RNEventListener.setCustomerAndSend(customerInfo.getName(), customerInfo.getMobile());
            Type type = new TypeToken<LinkedList<CustomerInfo>>(){}.getType();
            Cachemanager.saveObject(getActivity(), customerInfo, type, "customers");

            Intent intent = new Intent();
            intent.putExtra("CustomerInfo", customerInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


}
