/*
 * Exposes MobclickAgent to JS through one native module, UmengNativeModule, and no view managers;
 * each React method passes its string argument straight to MobclickAgent.
 */
package com.valtavan.app.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

/**
 * 向 JS 提供友盟统计
 */
public class UmengReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new UmengNativeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class UmengNativeModule extends ReactContextBaseJavaModule {

        public UmengNativeModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            // JS finds the module by this exact name, as NativeModules.UmengNativeModule, so
            // renaming it breaks the JS side.
            return "UmengNativeModule";
        }

        @ReactMethod
        public void onPageStart(String pageName) {
            // Each onPageStart from JS needs a matching onPageEnd with the same page name, just as
            // AnalyticsFragment pairs them natively.
            MobclickAgent.onPageStart(pageName);
        }

        @ReactMethod
        public void onPageEnd(String pageName) {
            MobclickAgent.onPageEnd(pageName);
        }

        @ReactMethod
        public void onEvent(String eventId) {
            // Events are recorded against the application context rather than an Activity, so any
            // page can send them.
            MobclickAgent.onEvent(getReactApplicationContext(), eventId);
        }
    }
}
