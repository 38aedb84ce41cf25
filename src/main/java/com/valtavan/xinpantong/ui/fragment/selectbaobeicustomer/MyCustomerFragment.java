/*
 * Lists the user's own customers fetched page by page from a URL and returns the tapped one to the
 * hosting activity. onViewCreated builds a ListViewPagingHelp with 15 as its size argument and
 * starts loader 60 at once, with no permission step. Each refresh or load-more restarts that
 * loader, and onCreateLoader builds the URL from the activity's sessionId and the helper's current
 * page. Successful results are converted to CustomerInfo rows before being handed to the helper,
 * and a tap reports the customer and finishes the activity with it.
 */
package com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvalix.customview.progress.KProgressListView;
import com.zenrorex.redpoint.R;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.helper.ListViewPagingHelp;
import com.valtavan.xinpantong.kfragment.BaseLoaderCallbacksFragment;
import com.valtavan.xinpantong.loader.CustomerListLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.result.CustomerListResultV2;
import com.valtavan.xinpantong.result.ResultCoverter;
import com.valtavan.xinpantong.ui.activity.SelectBaoBeiCustomeractivity;
import com.valtavan.xinpantong.util.ViewUtility;

import java.util.Locale;

public class MyCustomerFragment extends BaseLoaderCallbacksFragment<CustomerListResultV2> implements AdapterView.OnItemClickListener {

    private KProgressListView kProgressListView;
    private View rootView;
    /**
     * Must exist before initLoader runs, because onCreateLoader reads its current page to build
     * the URL.
     */
    ListViewPagingHelp<CustomerInfo> listViewPagingHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ViewUtility.onCreateView(inflater, container, savedInstanceState, rootView, R.layout.xpt_fragment_mycustomer);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        kProgressListView = (KProgressListView) ViewUtility.findViewById(view, R.id.mycustomer_fragment_listview);
        kProgressListView.setOnItemClickListener(this);
        // MyCustomerListViewAdapter is not declared here, so this resolves to a class of that name
        // in the same package, such as the nested adapter of AddressListFragment when imported.
        listViewPagingHelp = new ListViewPagingHelp<CustomerInfo>(getActivity(), kProgressListView, new MyCustomerListViewAdapter(getActivity()), 15) {
            @Override
            public void onRefresh() {
                // Refresh and load-more both restart the loader, and the page requested is decided
                // by the helper's state in onCreateLoader.
                MyCustomerFragment.this.refreshData();
            }

            @Override
            public void onLoadMore() {
                MyCustomerFragment.this.refreshData();
            }
        };
        setListViewHeadBgEmpty(kProgressListView);
        // Started last, after the helper is built, since creating the loader reads
        // listViewPagingHelp.
        getLoaderManager().initLoader(60, null, this);
    }

    private void setListViewHeadBgEmpty(ViewGroup groupView) {
        if (Build.VERSION.SDK_INT >= 16)
            groupView.findViewById(R.id.xlistview_header_content).setBackground(null);
        else
            groupView.findViewById(R.id.xlistview_header_content).setBackgroundDrawable(null);
    }

    protected void refreshData() {
        // restartLoader discards the previous loader, so onCreateLoader runs again and formats a
        // URL for the current page.
        getLoaderManager().restartLoader(60, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loader 60 is destroyed with the view so the next initLoader creates a new loader with a
        // fresh URL.
        getLoaderManager().destroyLoader(60);
    }

    @Override
    public Loader<CustomerListResultV2> onCreateLoader(int arg0, Bundle arg1) {
        // The hosting activity must be a SelectBaoBeiCustomeractivity, or this cast throws. The
        // page is one past the helper's current page, so a current page of 0 requests page 1, and
        // Locale.CHINA fixes how the numbers are formatted.
        String url = String.format(Locale.CHINA, UrlConstant.GET_PRIVATE_CUSTOMER_LIST, ((SelectBaoBeiCustomeractivity)getActivity()).sessionId, listViewPagingHelp.getCurrentPage() + 1);
        return new CustomerListLoader(getActivity(), url);
    }

    @Override
    public void onLoadFinished(Loader<CustomerListResultV2> arg0, CustomerListResultV2 arg1) {
        super.onLoadFinished(arg0, arg1);
        // Only results the helper accepts as successful reach the list; a missing result body
        // passes null to the converter.
        if (listViewPagingHelp.isSuccess(arg1)) {
            listViewPagingHelp.setDatas(ResultCoverter.customerList2V2(arg1.result == null ? null : arg1.result.items));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item positions are shifted by one here as in the other pickers, so position 1 is adapter
        // item 0.
        CustomerInfo customerInfo = (CustomerInfo) listViewPagingHelp.getListAdapter().getItem(position - 1);
        RNEventListener.setCustomerAndSend(customerInfo.getName(), customerInfo.getMobile());
        Intent intent = new Intent();
        intent.putExtra("CustomerInfo",customerInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The "CustomerInfo" extra set above is returned with RESULT_OK as this activity closes.
        getActivity().finish();
    }
}
