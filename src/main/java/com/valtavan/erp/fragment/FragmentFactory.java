/*
 * Returns a Fragment for a position from a static SparseArrayCompat shared across callers, logging
 * whether a cached instance was used.
 */
package com.valtavan.erp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

public class FragmentFactory {
    private static final String TAG = "FragmentFactory";
    private static SparseArrayCompat<Fragment> mCaches = new SparseArrayCompat<>();
    public static Fragment getFragment(final int position) {
        Fragment fragment = mCaches.get(position);
        if(fragment != null){
            Log.d(TAG, "使用缓存的fragment");
            return fragment;
        }
        mCaches.put(position,fragment);
        Log.d(TAG ,"缓存fragment");
        return fragment;
    }
}
