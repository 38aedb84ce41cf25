/*
 * Single-method listener; implementers receive the footer view that started the load.
 */
package com.valtavan.common.widget.IRecyclerView;

import android.view.View;

/**
 * 滑到底部加载更多的回调，参数为加载更多的底部控件
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
