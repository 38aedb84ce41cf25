// Stand-in for the React Native SDK class ReactNativeHost: creates on first use and holds the ReactInstanceManager of its packages.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public abstract boolean getUseDeveloperSupport();

    /**
     * This is never called here, whereas React Native loads this bundle.
     */
    protected abstract String getBundleAssetName();

    protected abstract List<ReactPackage> getPackages();
}
