package com.valtavan.common.callback;

/**
 * Custom listener for clicks on a position of a list.
 */
public interface IClickListener {
    /**
     * Receives the clicked item's data together with its index in the list.
     */
    void clickPosition(Object data, int position);
}
