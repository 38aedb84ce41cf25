/*
 * Fragment that mounts the component named by getMainComponentName, with getLaunchOptions as
 * initial props, in a ReactRootView driven by the subclass's host.
 */
package com.valtavan.app.react;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

/**
 * 承载一个 React 组件的 Fragment；宿主 Activity 负责把生命周期转给 ReactInstanceManager
 */
public abstract class ReactBaseFragment extends Fragment {
    private ReactRootView mReactRootView;

    public abstract String getMainComponentName();

    public abstract Bundle getLaunchOptions();

    public abstract ReactNativeHost getReactNativeHost();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is created and started only once per fragment instance; if the view is
        // requested again, for example after returning from the back stack, the existing running
        // view is returned.
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(getActivity());
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(),
                    getMainComponentName(), getLaunchOptions());
        }
        return mReactRootView;
    }

    @Override
    public void onDestroy() {
        // Unmounting in onDestroy rather than onDestroyView keeps the React app alive while the
        // fragment's view is recreated.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        super.onDestroy();
    }
}
