/*
 * One selectable poster picture, keyed by picture type name and URL.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class SharePosterPic implements Serializable{
    public String pictureTypeName;
    public String url;
    /**
     * The constructor does not set this, so each picture starts unchecked.
     */
    public boolean isChecked;

    public SharePosterPic(String pictureTypeName, String url) {
        this.pictureTypeName = pictureTypeName;
        this.url = url;
    }
}
