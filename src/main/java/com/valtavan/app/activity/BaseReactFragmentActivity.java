/*
 * Hosts one React Native component as a full-screen page: onCreate builds a ReactRootView and
 * starts the component named by the subclass, with the Intent's "map_data" bundle as initial
 * props. Later Activity callbacks are relayed to the subclass's ReactInstanceManager. Except in
 * onCreate, every relay checks hasInstance() first, so a pause, resume, destroy, back press or
 * activity result never creates a manager just to forward an event. A pending permission request
 * keeps its listener in a field until the result arrives.
 */
package com.valtavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * 整页 React 页面的基类：启动参数取自 Intent 的 "map_data"，生命周期、返回键、页面结果与权限结果转给 React
 */
public abstract class BaseReactFragmentActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler,
        PermissionAwareActivity {
    private ReactRootView mReactRootView;
    private PermissionListener mPermissionListener;

    /**
     * Called on every lifecycle callback, so it should return the same host each time; otherwise
     * events would reach a different ReactInstanceManager than the one the view was started on.
     */
    public abstract ReactNativeHost genBrokerNativeHost();

    public abstract String genBrokertMainComponentName();

    private ReactInstanceManager getReactInstanceManager() {
        return genBrokerNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactRootView = new ReactRootView(this);
        mReactRootView.startReactApplication(getReactInstanceManager(), genBrokertMainComponentName(),
                getIntent().getBundleExtra("map_data"));
        setContentView(mReactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (genBrokerNativeHost().hasInstance()) {
            getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (genBrokerNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (genBrokerNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (genBrokerNativeHost().hasInstance()) {
            // React gets the back press first; if JS does not consume it, the manager calls
            // invokeDefaultOnBackPressed, which runs the normal Activity back behaviour.
            getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (genBrokerNativeHost().hasInstance()) {
            getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is held, so a second request made before the first result arrives
        // replaces it.
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is dropped only when it reports that it handled the result; otherwise it
        // stays for a later result.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
