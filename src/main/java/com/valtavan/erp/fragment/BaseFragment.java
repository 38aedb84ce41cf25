package com.valtavan.erp.fragment;

import com.valtavan.app.base.AnalyticsFragment;

/**
 * ERP 页面 Fragment 的基类，带友盟页面统计。
 */
public abstract class BaseFragment extends AnalyticsFragment {
}
