/*
 * Shows a pickable list of CustomerInfo entries built by AddressList_LogsLoader and returns the
 * chosen one to the hosting activity. Call-log and contacts permissions are requested as soon as
 * the view is created, and loader 420 starts only after the permissions are granted. Its result
 * goes into a ListViewPagingHelp built in initView, and pull-to-refresh and load-more both restart
 * the loader. A tap reports the entry through RNEventListener, puts it into the activity result
 * and finishes the activity.
 */
package com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvalix.customview.progress.KProgressListView;
import com.zenrorex.redpoint.R;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.xinpantong.helper.ListViewPagingHelp;
import com.valtavan.xinpantong.kfragment.BaseLoaderCallbacksFragment;
import com.valtavan.xinpantong.loader.AddressList_LogsLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class RecentContactPersonFragment extends BaseLoaderCallbacksFragment<ArrayList<CustomerInfo>>
        implements AdapterView.OnItemClickListener, View.OnClickListener, EasyPermissions.PermissionCallback {
    private KProgressListView mListView;
    private View rootView;
    /**
     * Built in initView and used by onLoadFinished and onItemClick to fill the list and read the
     * tapped item.
     */
    ListViewPagingHelp<CustomerInfo> listViewPagingHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ViewUtility.onCreateView(inflater, container, savedInstanceState, rootView, R.layout.xpt_fragment_message_layout);
        // The permission request is made inside onCreateView, before onViewCreated has run
        // initView.
        EasyPermissions.requestPermissions(
                this,
                133,
                new String[]{Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS});
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mListView = (KProgressListView) ViewUtility.findViewById(rootView, R.id.lv_message_fragment);
        mListView.setOnItemClickListener(this);
        setListViewHeadBgEmpty(mListView);
        // Integer.MAX_VALUE is the size argument here, as in AddressListFragment, with the same
        // refresh-equals-load-more pattern.
        listViewPagingHelp = new ListViewPagingHelp<CustomerInfo>(getActivity(), mListView, new MyCustomerListViewAdapter(getActivity()), Integer.MAX_VALUE) {

            @Override
            public void onRefresh() {
                // Refresh delegates to load-more, so either gesture reloads everything.
                onLoadMore();
            }

            @Override
            public void onLoadMore() {
                // The outer class name is needed because the call is made from inside the
                // anonymous subclass.
                RecentContactPersonFragment.this.restartLoader();
            }
        };
    }

    private void setListViewHeadBgEmpty(ViewGroup groupView) {
        // Only API 16 and later have setBackground; before that the deprecated
        // setBackgroundDrawable clears the header background.
        if (Build.VERSION.SDK_INT >= 16)
            groupView.findViewById(R.id.xlistview_header_content).setBackground(null);
        else
            groupView.findViewById(R.id.xlistview_header_content).setBackgroundDrawable(null);
    }

    protected void restartLoader() {
        // Id 420 is shared with onPermissionGranted and onDestroyView; changing it in only one
        // place would leave them acting on different loaders.
        getLoaderManager().restartLoader(420, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the clicked position, so position 1 maps to adapter item 0.
        CustomerInfo customerInfo = (CustomerInfo) listViewPagingHelp.getListAdapter().getItem(position - 1);
        RNEventListener.setCustomerAndSend(customerInfo.getName(), customerInfo.getMobile());
        Intent intent = new Intent();
        intent.putExtra("CustomerInfo",customerInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The result intent carries the entry under "CustomerInfo" with RESULT_OK, and finish
        // returns it to the caller.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public Loader<ArrayList<CustomerInfo>> onCreateLoader(int arg0, Bundle arg1) {
        // The loader is rebuilt on every restart with an empty string as its second argument; the
        // Bundle is ignored.
        return new AddressList_LogsLoader(getActivity(),"");
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<CustomerInfo>> arg0, ArrayList<CustomerInfo> messageInfos) {
        super.onLoadFinished(arg0, messageInfos);
        // The base class is notified first, then the whole result becomes the list's data.
        listViewPagingHelp.setDatas(messageInfos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping loader 420 with the view means the next grant creates a new loader instead of
        // reusing a cached result.
        getLoaderManager().destroyLoader(420);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // initLoader creates loader 420, or reconnects to it if it already exists.
        getLoaderManager().initLoader(420, null, this);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // getString needs the fragment attached, so a denial arriving after detach is ignored.
        if (isAdded()) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.rationale_contact), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions maps these raw results onto the onPermissionGranted and
        // onPermissionDenied callbacks above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
