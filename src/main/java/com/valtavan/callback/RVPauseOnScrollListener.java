/*
 * Scroll listener that pauses ImageLoader while the list is dragged or flinging, as the two flags
 * allow, and resumes it when scrolling stops.
 */
package com.valtavan.callback;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView 滚动 / 快速滑动时暂停 ImageLoader 加载图片，停止后恢复。
 */
public class RVPauseOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public RVPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle always resumes, regardless of the flags, so a pause from either dragging or
                // settling (the fling phase) never outlasts the scroll.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) imageLoader.pause();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) imageLoader.pause();
                break;
        }
    }
}
