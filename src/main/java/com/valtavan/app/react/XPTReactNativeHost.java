/*
 * Builds ReactNativeHost instances over the application that TinkerManager returns, one host per
 * React Native app. Each host loads its own bundle asset with developer support turned off. The
 * main host registers nine packages, including pickers, video, sound and orientation, while the
 * broker host registers three. A native module that a bundle calls must appear in that host's
 * list. Each call creates a new host, so callers must keep the instance to reuse the same React
 * instance.
 */
package com.valtavan.app.react;

import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.valtavan.tinker.util.TinkerManager;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.zmxv.RNSound.RNSoundPackage;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class XPTReactNativeHost {
    public static ReactNativeHost getXPTNativeHost() {
        ReactNativeHost mReactNativeHost = new ReactNativeHost(TinkerManager.getTinkerApplicationLike().getApplication()) {

            @Override
            public boolean getUseDeveloperSupport() {
                // With developer support off, the JavaScript comes from the bundle asset named
                // below, not from a development server.
                return false;
            }


            @Override
            @Nullable
            protected String getBundleAssetName() {
                return ReactNativeConstants.XPT_BUNDLE_ASSET;
            }

            @Override
            protected List<ReactPackage> getPackages() {

                // MainReactPackage supplies the core modules; the rest add the native modules the
                // main bundle can call.
                return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                        new ReactNativeDataCallbackPackage(),
                        new ReactNativeHelperPackage(),
                        new PickerPackage(),
                        new PickerViewPackage(),
                        new ReactVideoPackage(),
                        new RNSoundPackage(),
                        new OrientationPackage(),
                        new UmengReactPackage()
                );
            }
        };

        return mReactNativeHost;
    }
    public static ReactNativeHost getBrokerNativeHost() {
        ReactNativeHost mReactNativeHost = new ReactNativeHost(TinkerManager.getTinkerApplicationLike().getApplication()) {

            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }


            @Override
            @Nullable
            protected String getBundleAssetName() {
                // Only the bundle file differs from the main host, plus the shorter package list
                // below.
                return ReactNativeConstants.BROKER_BUNDLE_ASSET;
            }

            @Override
            protected List<ReactPackage> getPackages() {

                // This host has no data callback, picker, video, sound or orientation modules, so
                // broker JavaScript cannot reach them.
                return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                        new ReactNativeHelperPackage(),
                        new UmengReactPackage()
                );
            }
        };

        return mReactNativeHost;
    }
}
