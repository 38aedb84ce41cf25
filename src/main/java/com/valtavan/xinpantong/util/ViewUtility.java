/*
 * Wraps findViewById for activities and views, attaching a click listener when the view is found.
 * It also lets a fragment reuse its inflated root when the view is recreated.
 */
package com.valtavan.xinpantong.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 查找控件并顺带设置点击监听；Fragment 复用已创建的根布局
 */
public class ViewUtility {

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findViewById(Activity activity, int id, View.OnClickListener listener) {
        View view = activity.findViewById(id);
        // A missing id returns null and no listener is set.
        if (view != null) view.setOnClickListener(listener);
        return view;
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findViewById(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        if (view != null) view.setOnClickListener(listener);
        return view;
    }

    /**
     * rootView 为空时加载 layoutId；否则把它从原父布局摘下后复用
     */
    public static View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView, int layoutId) {
        // Inflates without attaching, since the fragment adds the returned view to its container.
        if (rootView == null) return inflater.inflate(layoutId, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A kept root may still sit in its old container, and a view with a parent cannot be added
        // elsewhere.
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }
}
