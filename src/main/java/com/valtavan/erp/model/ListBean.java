/*
 * A generic page of results holding the items with the current page and page count; it has no
 * setters.
 */
package com.valtavan.erp.model;

public class ListBean<T> {

    private T items;
    private int currentPage;
    private int pageCount;

    public T getItems() {
        return items;
    }

    /**
     * Builds a new PageBean from currentPage and pageCount on each call.
     */
    public PageBean getPageBean() {
        return new PageBean(currentPage, pageCount);
    }
}
