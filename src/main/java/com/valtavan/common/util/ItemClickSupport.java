/*
 * Gives a RecyclerView one shared click listener for all its item views, reporting the adapter
 * position of the clicked item. addTo creates at most one support per RecyclerView and registers
 * an attach listener that puts the shared click listener on each child as it is attached;
 * removeFrom unregisters it and clears the listeners of the children attached at that moment.
 * setOnItemClickListener can be called at any time, since the click handler reads the field when a
 * click happens.
 */
package com.valtavan.common.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 给 RecyclerView 的条目统一加点击监听，随条目的挂上/移除自动绑定
 */
public class ItemClickSupport {
    /**
     * Weak keys let a discarded RecyclerView drop out; the value is weak too, while the registered
     * attach listener, an inner object, keeps the support reachable from its RecyclerView.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item's
                // position is not known, for example during removal, so listeners can receive -1.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Runs on every attach, including recycled views; views already attached when addTo
            // runs get the listener only on their next attach.
            view.setOnClickListener(mOnClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = SUPPORTS.get(view);
        // A cleared weak reference counts as missing, so a fresh support is created and stored.
        ItemClickSupport support = ref == null ? null : ref.get();
        if (support == null) {
            support = new ItemClickSupport(view);
            SUPPORTS.put(view, new WeakReference<>(support));
        }
        return support;
    }

    /**
     * 解除绑定并清掉现有条目上的点击监听；未绑定过时返回 null
     */
    public static ItemClickSupport removeFrom(RecyclerView view) {
        WeakReference<ItemClickSupport> ref = view == null ? null : SUPPORTS.remove(view);
        ItemClickSupport support = ref == null ? null : ref.get();
        if (support != null) {
            // Removing the attach listener first stops new children from being bound while the
            // current ones are cleared.
            view.removeOnChildAttachStateChangeListener(support.mAttachListener);
            for (int i = 0; i < view.getChildCount(); i++) view.getChildAt(i).setOnClickListener(null);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
