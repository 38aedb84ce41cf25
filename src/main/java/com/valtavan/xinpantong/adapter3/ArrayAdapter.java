/*
 * Keeps its items in an ArrayList, uses positions as item ids, and calls notifyDataSetChanged
 * after every mutating method.
 */
package com.valtavan.xinpantong.adapter3;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 保存数据的 BaseAdapter，子类只需实现 getView
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
    protected List<T> mItems = new ArrayList<T>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    /** 越界（如表头位置）返回 null */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 替换全部数据 */
    public void setmItems(List<T> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null gives an empty list.
        mItems = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        removeAll();
    }
}
