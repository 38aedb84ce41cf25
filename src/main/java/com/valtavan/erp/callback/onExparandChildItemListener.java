/*
 * Callback reporting a click on an item by its index.
 */
package com.valtavan.erp.callback;

public interface onExparandChildItemListener {
    void onItemClick(int postionIndex);
}
