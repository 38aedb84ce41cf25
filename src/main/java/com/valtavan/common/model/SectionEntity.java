package com.valtavan.common.model;

/**
 * List items that may be section headers.
 */
public interface SectionEntity<T> {

    /**
     * Get header information. If it is a header element, return the parent item header data
     *
     * @return headerName
     */
    String getHeader();
    /**
     * return true if this element is a header
     *
     */
    boolean isHeader();
}
