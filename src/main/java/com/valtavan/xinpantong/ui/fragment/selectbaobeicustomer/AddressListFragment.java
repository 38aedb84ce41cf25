/*
 * Shows a pickable list of names and phone numbers built by AddressListLoader and returns the
 * chosen one to the hosting activity. When lazyLoad runs it requests call-log and contacts
 * permissions, and only a grant starts loader 1. The loader's SortModel rows are handed to a
 * ListViewPagingHelp that drives the list through the nested adapter, and both pull-to-refresh and
 * load-more just restart that loader. A tap turns the row into a CustomerInfo, reports it through
 * RNEventListener, sets it as the activity result and finishes the activity.
 */
package com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvalix.customview.progress.KProgressListView;
import com.zenrorex.redpoint.R;
import com.valtavan.app.react.RNEventListener;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.erp.model.SortModel;
import com.valtavan.xinpantong.adapter3.ArrayAdapter;
import com.valtavan.xinpantong.helper.ListViewPagingHelp;
import com.valtavan.xinpantong.kfragment.BaseLoaderCallbacksFragment;
import com.valtavan.xinpantong.loader.AddressListLoader;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.util.ViewUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader result type ArrayList<SortModel> must match what AddressListLoader produces and what
 * the adapter below renders.
 */
public class AddressListFragment extends BaseLoaderCallbacksFragment<ArrayList<SortModel>>
        implements AdapterView.OnItemClickListener, View.OnClickListener, EasyPermissions.PermissionCallback {
    private KProgressListView mListView;
    private View rootView;
    /**
     * Created in initView; onItemClick and onLoadFinished both go through it, so they rely on
     * onViewCreated having run first.
     */
    ListViewPagingHelp<SortModel> listViewPagingHelp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The previous rootView is passed along with the layout id, and the result is kept in the
        // field so initView can look up the list inside it.
        rootView = ViewUtility.onCreateView(inflater, container, savedInstanceState, rootView, R.layout.xpt_fragment_message_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected void lazyLoad() {
        // Loading is gated on these permissions: the loader is started only from
        // onPermissionGranted, never directly here.
        EasyPermissions.requestPermissions(
                this,
                133,
                new String[]{Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS});
    }

    private void setListViewHeadBgEmpty(ViewGroup groupView) {
        // setBackground exists only from API 16, so older devices clear the header background
        // through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            groupView.findViewById(R.id.xlistview_header_content).setBackground(null);
        else
            groupView.findViewById(R.id.xlistview_header_content).setBackgroundDrawable(null);
    }

    private void initView() {
        mListView = (KProgressListView) ViewUtility.findViewById(rootView, R.id.lv_message_fragment);
        mListView.setOnItemClickListener(this);
        setListViewHeadBgEmpty(mListView);
        // Integer.MAX_VALUE is passed where MyCustomerFragment passes 15, and both list actions
        // below end in the same loader restart.
        listViewPagingHelp = new ListViewPagingHelp<SortModel>(getActivity(), mListView, new MyCustomerListViewAdapter(getActivity()), Integer.MAX_VALUE) {

            @Override
            public void onRefresh() {
                // A refresh reuses load-more, so both gestures reload the whole list.
                onLoadMore();
            }

            @Override
            public void onLoadMore() {
                // Qualified with the outer class because this call sits inside the anonymous
                // helper subclass.
                AddressListFragment.this.restartLoader();
            }
        };
    }

    protected void restartLoader() {
        // Loader id 1 must stay the same here, in onPermissionGranted and in onDestroyView, so
        // that all three act on the same loader.
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is one less than the clicked list position, so position 1 maps to
        // adapter item 0.
        SortModel sortModel = (SortModel) listViewPagingHelp.getListAdapter().getItem(position - 1);
        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.setName(sortModel.name);
        customerInfo.setMobile(sortModel.phoneNumber);
        // The same name and mobile go both to RNEventListener and into the result intent under the
        // "CustomerInfo" key.
        RNEventListener.setCustomerAndSend(customerInfo.getName(), customerInfo.getMobile());
        Intent intent = new Intent();
        intent.putExtra("CustomerInfo",customerInfo);
        // Setting RESULT_OK before finish makes the intent reach the activity that started this
        // screen.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public Loader<ArrayList<SortModel>> onCreateLoader(int arg0, Bundle arg1) {
        // A new loader is built on every create or restart; it takes no arguments from the Bundle.
        return new AddressListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<SortModel>> arg0, ArrayList<SortModel> messageInfos) {
        super.onLoadFinished(arg0, messageInfos);
        // The base class is called first, then the whole result replaces the list's data.
        listViewPagingHelp.setDatas(messageInfos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying loader 1 with the view means a later initLoader creates a fresh loader
        // instead of reusing the old one and its cached result.
        getLoaderManager().destroyLoader(1);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Both permissions granted: initLoader starts loader 1, or reconnects to it if it already
        // exists.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // getString needs an attached fragment, so a denial arriving after detach is ignored.
        if (isAdded()) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.rationale_contact), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns these raw results into the onPermissionGranted or
        // onPermissionDenied calls above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Renders each SortModel as a name and phone row; it is static, so it keeps its own Context
     * rather than reaching the fragment.
     */
    public static class MyCustomerListViewAdapter extends ArrayAdapter<SortModel> {

        private Context context;

        public MyCustomerListViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled view without a ViewHolder tag is inflated again, so the cast in the else
            // branch only ever sees views this adapter built.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.xpt_item_mycustomer, parent, false);
                viewHolder.mycustomer_name = (TextView) ViewUtility.findViewById(convertView, R.id.mycustomer_name);
                viewHolder.mycustomer_tel = (TextView) ViewUtility.findViewById(convertView, R.id.mycustomer_tel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null item leaves the texts of the reused row as they were.
            SortModel customerInfo = getItem(position);
            if (customerInfo != null) {
                viewHolder.mycustomer_name.setText(customerInfo.name);
                viewHolder.mycustomer_tel.setText(customerInfo.phoneNumber);
            }
            return convertView;
        }

        class ViewHolder {
            TextView mycustomer_name;
            TextView mycustomer_tel;
        }
    }
}
