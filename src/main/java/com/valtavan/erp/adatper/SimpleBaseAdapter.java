/*
 * Base adapter that keeps a list of items and leaves the row layout and binding to subclasses.
 * getView inflates the layout from getItemResource once per row and attaches a ViewHolder as its
 * tag. It then calls getItemView, which uses the holder to look up child views by id.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器：子类给出条目布局并在 getItemView 中用 ViewHolder 取控件绑定数据。
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<T>();

    public SimpleBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the existing data and refreshes; null adds nothing but still notifies.
     */
    public void addAll(List<T> items) {
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row its layout params
            // without adding it to the list, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public class ViewHolder {
        /**
         * Cache of child views keyed by view id, so a found id costs one findViewById per row
         * view; an id that is not found is looked up again on each call.
         */
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked and the caller's target type decides V, so a wrong type fails
            // with ClassCastException where the result is assigned.
            return (V) view;
        }
    }
}
