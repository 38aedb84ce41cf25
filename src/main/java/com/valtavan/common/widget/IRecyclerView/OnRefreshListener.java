/*
 * No-argument callback; the caller decides when a refresh has begun.
 */
package com.valtavan.common.widget.IRecyclerView;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
