/*
 * Reports page start and end to MobclickAgent so that each start is matched by exactly one end,
 * whether the page leaves view by pausing or by being hidden.
 */
package com.valtavan.app.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 带友盟页面统计的 Fragment：可见时开始、不可见（暂停或隐藏）时结束
 */
public class AnalyticsFragment extends Fragment {

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Changes while not resumed are ignored because onResume and onPause report then; for
        // example, hiding a resumed page ends it, and the following onPause skips a second end
        // because isHidden() is true.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            MobclickAgent.onPageEnd(getPageName());
        } else {
            MobclickAgent.onPageStart(getPageName());
        }
    }
}
