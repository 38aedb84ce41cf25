/*
 * Plain data holder for one page of quick-reply records: paging fields such as current page, size,
 * counts and neighbouring pages, plus items, each entry carrying content text and creator and
 * updater IDs.
 */
package com.valtavan.im.model;

import java.util.List;

public class QuickReplyModel {

    public String uri;
    public String sort;
    public String sortField;
    public boolean queryRecordCount;
    public String queryString;
    public String pageTemplate;
    public int currentPageStartIndex;
    public int currentPage;
    public int pageSize;
    public int pageCount;
    public int recordCount;
    public int nextPage;
    public int previousPage;
    public Object extendContent;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public int id;
        public String entityType;
        public String entityTypeStr;
        public String content;
        /**
         * Typed Object, so the stored time keeps whatever form was assigned.
         */
        public Object createTime;
        public int createrId;
        public Object lastUpdateTime;
        public int updaterId;
    }
}
