/*
 * A serializable image entry with its id, URL, viewed flag and room type, all as strings.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class BrowseImageBean implements Serializable {
    public String id;
    public String url;
    public String isView;
    public String roomType;
}
