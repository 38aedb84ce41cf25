/*
 * Base fragment for customer record pages, giving subclasses empty hooks for page selection and
 * for enabling pull-to-refresh.
 */
package com.valtavan.erp.fragment;

import android.support.design.widget.AppBarLayout;

import com.valtavan.app.base.AnalyticsFragment;

public class BaseCustomerRecordFragment extends AnalyticsFragment {

    /**
     * 页面被选中时回调，由子类实现
     * @param mAppBarLayout
     */
    public void setOnPageSelected(AppBarLayout mAppBarLayout) {
    }

    /**
     * 设置下拉刷新的可用状态
     *
     */
    public void setEnableRefresh(boolean enableRefresh) {
    }
}
