package com.valtavan.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valtavan.common.model.SectionEntity;

/**
 * A RecyclerView adapter with section headers.
 * Header items use the view type {@link #SECTION_HEADER_VIEW}.
 */

public abstract class BaseSectionQuickAdapter<T extends SectionEntity> extends RecyclerViewBaseAdapter<T> {

    /**
     * Differs from the regular item type 0 and is reported as fixed, so header rows are kept apart
     * from ordinary rows.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(Context context, int layoutResId, int sectionHeadResId) {
        super(context, layoutResId);
        this.mSectionHeadResId = sectionHeadResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header row reports type 0, so subclasses get a single regular layout.
        return mObjects.get(position).isHeader() ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            // Headers inflate mSectionHeadResId instead of the item layout given to the
            // constructor.
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Only header rows get setFullSpan; regular rows keep their default span.
            setFullSpan(holder);
            convertHead(holder, mObjects.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    protected abstract void convertHead(BaseViewHolder helper, T item);

}
