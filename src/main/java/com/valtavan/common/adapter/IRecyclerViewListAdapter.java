/*
 * Abstract base for RecyclerView adapters that keeps items in a List and supplies list-editing
 * helpers, leaving holder creation, binding and getItemCount to subclasses. The three short
 * constructors feed the full one, supplying a new LinkedList and -1 for an unset layout id; every
 * mutator calls notifyDataSetChanged.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.LinkedList;
import java.util.List;

public abstract class IRecyclerViewListAdapter<T> extends RecyclerView.Adapter {

    protected List<T> mObjects;


    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * Only stored and returned here; -1 marks that no layout id was passed.
     */
    private int itemLayoutId;


    public List<T> getmObjects() {
        return mObjects;
    }

    /**
     * Keeps the caller's list object itself, so later edits through either reference are shared.
     */
    public void setmObjects(List<T> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public IRecyclerViewListAdapter(Context context) {
        this(context, -1, new LinkedList<>());
    }

    public IRecyclerViewListAdapter(Context context, List<T> objectList) {
        this(context, -1, objectList);
    }

    public IRecyclerViewListAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, new LinkedList<T>());
    }


    public IRecyclerViewListAdapter(final Context context, final int itemLayoutId, List<T> objectList) {
        this.itemLayoutId = itemLayoutId;
        this.mObjects = objectList;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    // start common basic method
    public void reset() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies into a new LinkedList, so the adapter no longer shares the caller's list.
     */
    public void reload(List<T> objectList) {
        this.mObjects = new LinkedList<>(objectList);
        notifyDataSetChanged();
    }

    public void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void add(int position, T object) {
        mObjects.add(position, object);
        notifyDataSetChanged();
    }

    public void addAll(List<T> objectList) {
        mObjects.addAll(objectList);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> objectList) {
        mObjects.removeAll(objectList);
        notifyDataSetChanged();
    }

    public int getCount() {
        // Yields 0 when the list is null, so it still answers after setmObjects(null).
        return mObjects != null && mObjects.size() > 0 ? mObjects.size() : 0;
    }

    public T getItem(int position) {
        // Positions past the last index give null rather than reaching get.
        if (position > mObjects.size() - 1) {
            return null;
        }
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    // end common basic method

}
