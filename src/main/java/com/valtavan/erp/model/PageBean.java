/*
 * Holds paging position; hasMore compares the current page against the page count.
 */
package com.valtavan.erp.model;

/**
 * 分页信息：当前页和总页数。
 */
public class PageBean {
    public int currentPage;
    public int pageCount;

    public PageBean(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    /** 是否还有下一页 */
    public boolean hasMore() {
        // Page 3 of 5 gives true; 5 of 5 or 0 of 0 gives false.
        return currentPage < pageCount;
    }
}
