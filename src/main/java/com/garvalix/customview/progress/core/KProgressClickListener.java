package com.garvalix.customview.progress.core;

/**
 * 自定义绘制进度条各种点击监听
 */

public interface KProgressClickListener {
    /**
     * 监听加载进度条页面点击事件
     */
    void onLoadingViewClick();

    /**
     * 监听加载空数据页面面点击事件
     */
    void onEmptyViewClick();

    /**
     * 监听加载错误数据页面面点击事件
     */
    void onErrorViewClick();
}
