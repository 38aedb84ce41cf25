package com.valtavan.erp.callback;

/**
 * Callbacks a draggable grid uses to move, hide and remove items by position.
 */
public interface DragGridBaseAdapter {
    /**
     * 重新排列数据
     *
     * @param draggedPosition 拖动的Position
     * @param destPosition    拖到的目标Position
     */
    public void reorderItems(int draggedPosition, int destPosition);

    /**
     * 设置某个item隐藏
     *
     * @param hidePosition
     */
    public void setHideItem(int hidePosition);

    /**
     * 删除某个item
     */
    public void deleteItem(int position);
}
