package com.valtavan.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView base adapter that handles item clicks, grid span sizes and list updates with
 * per-item animations.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private RecyclerViewBaseAdapter.OnItemClickListener mOnItemClickListener;
    private RecyclerViewBaseAdapter.OnItemChildClickListener mOnItemChildClickListener;


    protected List<T> mObjects;

    protected int mLayoutResId;

    protected Context context;

    protected LayoutInflater mInflater;

    private SpanSizeLookup mSpanSizeLookup;


    public RecyclerViewBaseAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<T> data) {
        this.context = context;
        // A null data list is replaced by an empty ArrayList, so mObjects is never null after
        // construction.
        mObjects = data == null ? new ArrayList<T>() : data;
        // If 0 is passed, mLayoutResId keeps its default 0, so subclasses must override
        // onCreateDefViewHolder or pass a layout.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public RecyclerViewBaseAdapter(Context context, @Nullable List<T> data) {
        this(context, 0, data);
    }

    public RecyclerViewBaseAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public RecyclerViewBaseAdapter(Context context) {
        this(context, 0, null);
    }

    /**
     * get the item view
     */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return mInflater.inflate(layoutResId, parent, false);
    }

    /**
     * set the item ViewHolder to fullspan
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            params.setFullSpan(true);
        }
    }

    /**
     * Override this method if you want to use a viewType for your item.
     *
     * @param viewType viewType of your item
     * @return a view holder for your item
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = onCreateDefViewHolder(parent, viewType);
        // The click listener is bound only when the holder is created, so a listener set later
        // does not reach holders that already exist.
        bindViewClickListener(baseViewHolder);
        setItemChildListener(baseViewHolder);
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        int layoutId = mLayoutResId;
        return createBaseViewHolder(parent, layoutId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * if you want to use subclass of BaseViewHolder in the adapter,
     * you must override the method to create new ViewHolder.
     *
     * @param view view
     * @return new ViewHolder
     */
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder baseViewHolder) {
        if (baseViewHolder == null) {
            return;
        }
        final View view = baseViewHolder.itemView;
        if (view == null) {
            return;
        }
        if (getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can be NO_POSITION (-1) while an item is being removed,
                    // and the callback receives that value unchanged.
                    getOnItemClickListener().onItemClick(RecyclerViewBaseAdapter.this, v,
                            baseViewHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * override this method if you need
     */
    protected void setItemChildListener(BaseViewHolder helper) {
        //do nothing
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; a non-empty one goes to the partial-bind
        // hook, which does nothing by default.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }

    }

    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {

    }

    public abstract void onBindItemHolder(BaseViewHolder holder, int position);

    /*===========================================setspanlook=========start==========================>*/
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (mSpanSizeLookup == null) {
                        return isFixedViewType(type) ? gridManager.getSpanCount() : 1;
                    } else {
                        return (isFixedViewType(type)) ? gridManager.getSpanCount()
                                : mSpanSizeLookup.getSpanSize(gridManager, position);
                    }
                }
            });
        }
    }

    /**
     * Called in {@link GridLayoutManager.SpanSizeLookup#getSpanSize(int)},
     * so that the subclass can get full span according to the viewType.
     * <p>
     * if true --> return GridLayoutManager's SpanCount
     * if false --> return mSpanSizeLookup.getSpanSize(gridManager, position) or 1
     *
     * @param type the view type to check
     * @return true if this is a fixed view.
     */
    protected boolean isFixedViewType(int type) {
        return false;
    }
    /*===========================================setspanlook=========end==========================<*/


    /*===========================================listener=========start==========================>*/
    /**
     * Interface definition for a callback to be invoked when an item in this
     * RecyclerView has been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has
         * been clicked.
         * <p>
         * Implementers can call getItemAtPosition(position) if they need to access
         * the data associated with the selected item.
         *
         * @param adapter  The Adapter where the click happened
         * @param view     The view within the RecyclerView that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         */
        void onItemClick(RecyclerViewBaseAdapter adapter, View view, int position);
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * RecyclerView has been clicked.
     */
    public interface OnItemChildClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has
         * been clicked.
         * <p>
         * Implementers can call getItemAtPosition(position) if they need to access
         * the data associated with the selected item.
         *
         * @param adapter  The Adapter where the click happened
         * @param view     The view within the RecyclerView that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         */
        void onItemChildClick(RecyclerViewBaseAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(@Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final RecyclerViewBaseAdapter.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public RecyclerViewBaseAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setmOnItemChildClickListener(RecyclerViewBaseAdapter.OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }
    /*===========================================listener=========end==========================<*/

    /*=========================================data operation==========start===========================>*/
    public List<T> getmObjects() {
        return mObjects;
    }

    /**
     * The contents are copied into the existing list, so the caller's list is never held.
     */
    public void setmObjects(List<? extends T> mObjects) {
        this.mObjects.clear();
        this.mObjects.addAll(mObjects);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mObjects.add(item);
        // The index passed is the inserted item's position; for example, adding to 3 items
        // reports position 3.
        notifyItemInserted(mObjects.size() - 1);
    }

    public void add(int index, T item) {
        mObjects.add(index, item);
        notifyItemInserted(index);
    }

    public void addFirstItem(T model) {
        add(0, model);
    }

    public void addLastItem(T model) {
        add(mObjects.size(), model);
    }

    /**
     * Range-insert starting at the old size; for example, 5 items plus 3 new ones notifies
     * positions 5 to 7.
     */
    public void addAll(Collection<? extends T> list) {
        int lastPosition = mObjects.size();
        if (mObjects.addAll(lastPosition, list)) {
            notifyItemRangeInserted(lastPosition, list.size());
        }
    }

    /**
     * 加载数据，无动画
     * */
    public void addAllNoAnimation(Collection<? extends T> list) {
        if(mObjects != null){
            mObjects.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(int index) {
        mObjects.remove(index);
        notifyItemRemoved(index);
        // After a removal, items after the index are rebound so their positions stay current;
        // removing the last item needs no rebind.
        if (index != getmObjects().size()) {
            notifyItemRangeChanged(index, getmObjects().size() - index);
        }
    }

    public void moveItem(int originFlagPosition,int designateFlagPosition){
        // Both rows are marked changed before the move, then the item is removed and reinserted at
        // the target index.
        notifyItemChanged(originFlagPosition);
        notifyItemChanged(designateFlagPosition);
        mObjects.add(designateFlagPosition, mObjects.remove(originFlagPosition));
        notifyItemMoved(originFlagPosition,designateFlagPosition);
    }

    public void reset() {
        clear();
    }

    public void clear() {
        if(mObjects != null){
            mObjects.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mObjects != null ? mObjects.size():0;
    }

    public T getItem(int position) {
        if (position < mObjects.size()){
            return mObjects.get(position);
        }
        return null;
    }
    /*=========================================data operation==========end===========================<*/
}
