/*
 * Turns a RecyclerView into a list with pull-to-refresh and load-more. setIAdapter wraps the
 * caller's adapter so that position 0 is a header container and the last position is a footer
 * container. The header container starts at height 0, and onTouchEvent grows it as the list is
 * dragged down from the top. Releasing at or past the header view's full height calls
 * setRefreshing(true), which holds the header open and notifies the listener and the header until
 * setRefreshing(false) collapses it. When scrolling stops with the footer on screen, the load-more
 * listener receives the footer view. While a refresh runs, mRefreshing blocks both dragging and
 * load-more.
 */
package com.valtavan.common.widget.IRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView 带下拉刷新头部和滑到底部加载更多的底部；头部、底部由调用方给出，
 * 数据适配器通过 setIAdapter 包在头尾之间。
 */
public class IRecyclerView extends RecyclerView {
    /**
     * This container's height is the visible part of the pull; 0 means the header is hidden.
     */
    private final FrameLayout mRefreshHeaderContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * -1 means the current gesture has no previous touch Y yet.
     */
    private float mLastY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeaderContainer = new FrameLayout(context);
        mRefreshHeaderContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // More than 2 items means at least one data row besides the header and footer, and
                // a last visible position of count - 1 means the footer is on screen. This fires
                // on each stop in that state, not only the first one.
                if (newState == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mRefreshing && mOnLoadMoreListener != null
                        && mLoadMoreFooterView != null && getLayoutManager() instanceof LinearLayoutManager
                        && getAdapter() != null && getAdapter().getItemCount() > 2
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                    mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
                }
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Only hides the footer container; it still occupies the last adapter position.
        mLoadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        mRefreshHeaderContainer.removeAllViews();
        mRefreshHeaderView = refreshHeaderView;
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        // The header sits at the container's bottom, so as the container grows the header is
        // revealed from its bottom edge upward. Its own height is kept, or WRAP_CONTENT if it had
        // none.
        mRefreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = loadMoreFooterView;
        mLoadMoreFooterContainer.addView(loadMoreFooterView);
    }

    public void setIAdapter(Adapter adapter) {
        // Used instead of setAdapter so that the header and footer positions exist.
        setAdapter(new WrapperAdapter(adapter));
    }

    /**
     * The full header height counts as far enough to refresh: an explicit positive height is used
     * if set, otherwise the measured natural height. After setRefreshHeaderView, a header without
     * a set height has WRAP_CONTENT and is measured here.
     */
    private int getRefreshHeight() {
        if (mRefreshHeaderView == null) return 0;
        ViewGroup.LayoutParams lp = mRefreshHeaderView.getLayoutParams();
        if (lp != null && lp.height > 0) return lp.height;
        mRefreshHeaderView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return mRefreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        // Clamped so an upward drag can never give a negative height.
        lp.height = Math.max(0, height);
        mRefreshHeaderContainer.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mRefreshHeaderContainer.getLayoutParams().height;
    }

    /** 显示或收起刷新头部；显示时回调 onRefresh */
    public void setRefreshing(boolean refreshing) {
        // Repeated true calls do nothing while a refresh runs, so the listener fires once per
        // refresh. A false call always collapses and resets the header, even when no refresh was
        // running, and the touch release below the threshold relies on that.
        if (refreshing && mRefreshEnabled && !mRefreshing) {
            mRefreshing = true;
            setHeaderHeight(getRefreshHeight());
            // Scrolls to the top so the opened header is in view.
            scrollToPosition(0);
            if (mRefreshHeaderView instanceof RefreshTrigger) ((RefreshTrigger) mRefreshHeaderView).onRefresh();
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        } else if (!refreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
            if (mRefreshHeaderView instanceof RefreshTrigger) ((RefreshTrigger) mRefreshHeaderView).onReset();
        }
    }

    private boolean isHeaderOnTop() {
        // True only when the header container is attached at adapter position 0 and not scrolled
        // above the top, so a pull can only start at the top of the list.
        return mRefreshHeaderContainer.getParent() != null && mRefreshHeaderContainer.getTop() >= 0
                && getChildAdapterPosition(mRefreshHeaderContainer) == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // During a refresh the header stays at full height and touches scroll the list as usual.
        if (!mRefreshEnabled || mRefreshHeaderView == null || mRefreshing) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a move whose DOWN this method did not see.
                if (mLastY == -1) mLastY = e.getRawY();
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (isHeaderOnTop() && (dy > 0 || getHeaderHeight() > 0)) {
                    // Half of the finger movement is applied as resistance: with a 100-pixel
                    // header, the finger must travel 200 pixels to reach the refresh height. An
                    // upward move shrinks an open header, because the check also passes while the
                    // height is above 0.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
                    if (mRefreshHeaderView instanceof RefreshTrigger) {
                        ((RefreshTrigger) mRefreshHeaderView).onMove(getHeaderHeight() >= getRefreshHeight());
                    }
                    // Consumed so the list does not scroll during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getHeaderHeight() > 0) {
                    // E.g. with a 100-pixel header, releasing at 100 or more starts a refresh,
                    // while releasing at 60 collapses the header to 0.
                    if (getHeaderHeight() >= getRefreshHeight()) {
                        setRefreshing(true);
                    } else {
                        setRefreshing(false);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {
        /**
         * Types at the bottom of the int range, to stay clear of the wrapped adapter's own view
         * types.
         */
        private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
        private final Adapter mAdapter;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's changes shifted by one position for the header; moves
            // fall back to a full refresh.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Header plus footer, so an empty data adapter still gives 2.
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == getItemCount() - 1) return TYPE_LOAD_MORE_FOOTER;
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each header holder wraps the same single container view.
            if (viewType == TYPE_REFRESH_HEADER) return new ViewHolder(mRefreshHeaderContainer) {
            };
            if (viewType == TYPE_LOAD_MORE_FOOTER) return new ViewHolder(mLoadMoreFooterContainer) {
            };
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header and footer have nothing to bind; data positions are shifted back by one
            // before being passed on.
            if (position > 0 && position < getItemCount() - 1) mAdapter.onBindViewHolder(holder, position - 1);
        }
    }
}
