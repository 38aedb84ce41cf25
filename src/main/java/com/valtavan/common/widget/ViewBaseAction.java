/*
 * Implementers decide how hiding and showing happen; callers pass no arguments.
 */
package com.valtavan.common.widget;

/**
 * 筛选弹出视图的显示 / 隐藏动作
 */
public interface ViewBaseAction {
    void hide();

    void show();
}
