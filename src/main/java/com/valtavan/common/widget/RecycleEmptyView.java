/*
 * A RecyclerView that switches between itself and a separate empty view, depending on whether its
 * adapter has any items. An observer registered on the current adapter re-checks the item count
 * after changes, inserts and removes. The two views always end up with opposite visibility.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecycleEmptyView extends RecyclerView {


    public RecycleEmptyView(Context context) {
        super(context);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //观察adapter中数据的变化，以更新mEmptyView的现实与隐藏
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is taken off the old adapter first, so only one adapter reports to it.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver); //注销RecycleEmptyView中的Observer
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver); //注册RecycleEmptyView中的Observer
        }
        // The check runs only once both an adapter and an empty view exist. Because setEmptyView
        // does not call it, calling setEmptyView before setAdapter makes the first state correct;
        // otherwise it waits for the next data change.
        updateEmptyView();
    }

    private View mEmptyView;

    private void updateEmptyView() {
        if (mEmptyView != null && getAdapter()!=null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;

            mEmptyView.setVisibility(showEmptyView ? VISIBLE : GONE); //内部view的状态与RecycleEmptyView状态相反
            setVisibility(showEmptyView ? GONE : VISIBLE);
        }
    }



    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public interface onRecyclerEmptyListener{
        void onLoad(boolean isEmpty);
    }
}
