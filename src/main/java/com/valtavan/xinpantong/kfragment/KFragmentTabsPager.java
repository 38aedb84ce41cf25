/*
 * Fragment that builds its tab layout in code and keeps a tab bar and a ViewPager in step.
 * onCreateView creates a TabHost holding a vertical LinearLayout with the tab bar, a zero-size tab
 * content frame and the pager, calls setup, applies any TabConfig gravity, then lets the subclass
 * add tabs through a TabsPagerAdapter. The adapter owns the tab list: selecting a tab moves the
 * pager, selecting a page moves the tab, and each page is a child fragment built from the class
 * and arguments given to addTab.
 */
package com.valtavan.xinpantong.kfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部 TabHost 标签 + 下方 ViewPager 的页面，标签与页面联动；各页为子 Fragment
 */
public abstract class KFragmentTabsPager extends KFragmentBase {
    private TabHost mTabHost;
    private ViewPager mViewPager;

    /**
     * 由子类添加标签页：mTabsAdapter.addTab(spec, Fragment 类, 参数)
     */
    protected abstract void initTab(TabsPagerAdapter mTabsAdapter, TabHost mTabHost);

    /**
     * 标签栏设置，null 表示默认
     */
    public TabConfig getTabConfig() {
        return null;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Built in code with the framework ids tabhost, tabs and tabcontent, which TabHost.setup
        // looks up and throws without.
        mTabHost = new TabHost(context, null);
        mTabHost.setId(android.R.id.tabhost);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        mViewPager = new ViewPager(context);
        // The pager needs its own id because FragmentPagerAdapter tags page fragments with it;
        // generateViewId needs API 17 or later.
        mViewPager.setId(View.generateViewId());
        content.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // TabHost requires a tab content frame, but the pager shows the pages, so the frame gets
        // zero size.
        content.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        // Zero height with weight 1 gives the pager all the height left below the tab bar.
        content.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mTabHost.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setup must run before any tab is added, which is why initTab is called only after it.
        mTabHost.setup();

        TabConfig config = getTabConfig();
        if (config != null) tabWidget.setGravity(config.getGravity());
        // The child fragment manager makes the page fragments belong to this fragment; the adapter
        // constructor installs itself on the pager and as listener of both views.
        TabsPagerAdapter adapter = new TabsPagerAdapter(context, getChildFragmentManager(), mTabHost, mViewPager);
        initTab(adapter, mTabHost);
        return mTabHost;
    }

    /**
     * 标签与页面联动的适配器
     */
    public static class TabsPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final List<TabInfo> mTabs = new ArrayList<>();

        private static final class TabInfo {
            final Class<?> clss;
            final Bundle args;

            TabInfo(Class<?> clss, Bundle args) {
                this.clss = clss;
                this.args = args;
            }
        }

        /**
         * Supplies an empty placeholder view per tab, since TabHost needs content for every tab
         * while the pager shows the real page.
         */
        private static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabsPagerAdapter(Context context, FragmentManager fm, TabHost tabHost, ViewPager pager) {
            super(fm);
            mContext = context;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.addOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // The spec goes into TabHost and the TabInfo into mTabs in the same call, which keeps
            // tab index i and page i the same tab.
            tabSpec.setContent(new DummyTabFactory(mContext));
            mTabs.add(new TabInfo(clss, args));
            mTabHost.addTab(tabSpec);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);
            // Creates the class by reflection with the stored arguments, so it needs a public
            // no-argument constructor; FragmentPagerAdapter calls this only when it has no
            // fragment for that position yet.
            return Fragment.instantiate(mContext, info.clss.getName(), info.args);
        }

        @Override
        public void onTabChanged(String tabId) {
            // The tab id is ignored; the current tab index picks the page with the same index.
            mViewPager.setCurrentItem(mTabHost.getCurrentTab());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            // Focus is blocked inside the tab bar while switching so that selecting the tab does
            // not pull focus into the bar; the previous setting is restored after.
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // This fires onTabChanged, which asks the pager for the page it already shows; the
            // pager ignores that, so the two listeners do not loop.
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
