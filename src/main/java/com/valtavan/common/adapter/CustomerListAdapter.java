/*
 * Base list adapter that holds the items and a layout inflater; subclasses supply getView. Every
 * mutator changes the list in place and then calls notifyDataSetChanged. Two methods replace the
 * list instead: reload swaps in a fresh LinkedList copy, and setmObjects adopts the caller's list.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class CustomerListAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	/**
	 * Backing list. The default constructors create an empty LinkedList, but setmObjects and the
	 * list-taking constructors keep the caller's instance, so changes made outside the adapter
	 * show through.
	 */
	protected List<T> mObjects;

	/**
	 * Stays -1 when no item layout was given.
	 */
	private int itemLayoutId;

	public List<T> getmObjects() {
		return mObjects;
	}

	/**
	 * Adopts the given list itself and refreshes the view.
	 */
	public void setmObjects(List<T> mObjects) {
		this.mObjects = mObjects;
		this.notifyDataSetChanged();
	}

	public int getItemLayoutId() {
		return itemLayoutId;
	}

	public void setItemLayoutId(int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}

	protected Context context;

	public CustomerListAdapter(Context context) {
		this(context, -1);
	}

	public CustomerListAdapter(Context context, List<T> objects) {
		this(context, -1, objects);
	}

	public CustomerListAdapter(Context context, int itemResId) {
		this(context, itemResId, new LinkedList<T>());
	}

	public CustomerListAdapter(Context context, int itemLayoutId, List<T> objects) {
		this.itemLayoutId = itemLayoutId;
		this.mObjects = objects;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * @Description: 清空列表
	 */
	public void reset() {
		mObjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * @Description: 清空后刷新数据
	 */
	public void reload(List<T> objects) {
		// Copies the given list, so later changes to the caller's list don't reach the adapter.
		mObjects = new LinkedList<T>(objects);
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

	public void addAll(List<T> objects) {
		mObjects.addAll(objects);
		notifyDataSetChanged();
	}

	public void remove(T object) {
		mObjects.remove(object);
		notifyDataSetChanged();
	}

	public void removeAll(List<T> listObject) {
		mObjects.removeAll(listObject);
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Returns 0 when the list is null or empty.
		return mObjects != null && mObjects.size() > 0 ? mObjects.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public T getItem(int position) {
		// Positions past the end return null instead of throwing; with 3 items, position 3 gives
		// null.
		if (position > mObjects.size()-1)
			return null;
		return mObjects.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}
}
