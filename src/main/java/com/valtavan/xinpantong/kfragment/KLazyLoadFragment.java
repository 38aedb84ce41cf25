/*
 * Calls lazyLoad() once per created view, at the first moment the view is ready and the
 * user-visible hint is true, whichever of the two comes last. onActivityCreated and
 * setUserVisibleHint both go through tryLazyLoad, which checks the two shared flags. A hint that
 * arrives before the view exists does nothing until onActivityCreated checks again.
 */
package com.valtavan.xinpantong.kfragment;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载：视图建好（含子类 onViewCreated 的初始化）且对用户可见时调用一次 lazyLoad()，
 * 视图重建后再次调用。不在 ViewPager 里的 Fragment 一直可见。
 */
public class KLazyLoadFragment extends KFragmentBase {
    private boolean mViewReady;
    private boolean mLazyLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are cleared for every new view, so a view rebuilt after onDestroyView
        // triggers lazyLoad again.
        mViewReady = false;
        mLazyLoaded = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = getView() != null;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
    }

    private void tryLazyLoad() {
        if (mViewReady && !mLazyLoaded && getUserVisibleHint()) {
            // The flag is set before lazyLoad runs, so a hint change made from inside lazyLoad
            // cannot start a second load.
            mLazyLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 首次对用户可见时加载数据，子类按需重写
     */
    protected void lazyLoad() {
    }
}
