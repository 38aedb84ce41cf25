/*
 * Three callbacks a header implements to mirror drag, refreshing and reset states.
 */
package com.valtavan.common.widget.IRecyclerView;

/**
 * 刷新头部跟随下拉状态变化：拉动中（是否已超过刷新高度）、刷新中、复位。
 */
public interface RefreshTrigger {
    void onMove(boolean overRefreshHeight);

    void onRefresh();

    void onReset();
}
