/*
 * Hosts the React Native component "xinfang" in a fragment built on ReactBaseFragment. newInstance
 * nests the caller's bundle under "args", and getLaunchOptions hands that bundle back as the
 * initial props. The React host comes from the containing activity when it implements
 * IReactNativeHostGenerator.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.react.ReactNativeHost;
import com.valtavan.app.react.ReactBaseFragment;
import com.valtavan.callback.IReactNativeHostGenerator;

public class XPTReactMainFragment extends ReactBaseFragment {

    @Override
    public String getMainComponentName() {
        return "xinfang";
    }

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new XPTReactMainFragment();
        Bundle args = new Bundle();
        args.putBundle("args", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the arguments for the react application's initialProps
     *
     */
    @Override
    public Bundle getLaunchOptions() {
        return getArguments().getBundle("args");
    }

    /**
     * Returns the underlying react native host for the fragment.
     *
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        // Returns null when the fragment has no activity yet or the activity does not supply a
        // host.
        if (getActivity() != null && getActivity() instanceof IReactNativeHostGenerator) {
            return ((IReactNativeHostGenerator)getActivity()).getReactNativeHost();
        }
        return null;
    }

}
