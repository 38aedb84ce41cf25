/*
 * Contract for list items that report their own int item type.
 */
package com.valtavan.common.model;

public interface MultiItemEntity {
    int getItemType();
}
