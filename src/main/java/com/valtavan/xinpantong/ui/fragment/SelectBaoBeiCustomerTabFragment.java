/*
 * Builds a three-tab pager for choosing a customer, with tabs for recent contacts, the phone
 * address book and my customers. Each tab's fragment receives the hosting activity's intent extras
 * as its arguments. Tab labels are inflated from a shared item layout.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.xinpantong.kfragment.KFragmentBase;
import com.valtavan.xinpantong.kfragment.KFragmentTabsPager;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.AddressListFragment;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.MyCustomerFragment;
import com.valtavan.xinpantong.ui.fragment.selectbaobeicustomer.RecentContactPersonFragment;
import com.valtavan.xinpantong.util.ViewUtility;

public class SelectBaoBeiCustomerTabFragment extends KFragmentTabsPager {
    private final String TABTITLES[] = {"最近联系人", "手机通讯录", "我的客户"};

    @SuppressLint("InflateParams")
    private View getTabItemView(int i) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xpt_item_fenxiao_tab, null);
        TextView textView = (TextView) ViewUtility.findViewById(view, R.id.item_tab_title);
        textView.setText(TABTITLES[i]);
        return view;

    }

    @Override
    protected void initTab(KFragmentTabsPager.TabsPagerAdapter mTabsAdapter, TabHost mTabHost) {
        Bundle bundle = getActivity().getIntent().getExtras();
        // Tab tags do not match the classes they hold; the order of the addTab calls is what lines
        // each tab up with TABTITLES indexes 0, 1 and 2.
        mTabsAdapter.addTab(mTabHost.newTabSpec("MyCustomerFragment").setIndicator(getTabItemView(0)),
                            RecentContactPersonFragment.class, bundle);
        mTabsAdapter.addTab(mTabHost.newTabSpec("ddd").setIndicator(getTabItemView(1)), AddressListFragment.class, bundle);
        mTabsAdapter.addTab(mTabHost.newTabSpec("RecentContactPersonFragment").setIndicator(getTabItemView(2)), MyCustomerFragment
                .class, bundle);
        mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        // The offscreen limit equals the tab count, 3, so every page stays alive while swiping
        // between tabs.
        getViewPager().setOffscreenPageLimit(TABTITLES.length);
        // Selection is set on the current tab view only after all addTab calls, so this line must
        // stay after them.
        mTabHost.getCurrentTabView().setSelected(true);
    }

    @Override
    public KFragmentBase.TabConfig getTabConfig() {
        KFragmentBase.TabConfig config = new KFragmentBase.TabConfig();
        config.setGravity(Gravity.CENTER_HORIZONTAL);
        return config;
    }

}
