/*
 * One poster image by URL and room type, with a flag for whether it has finished loading; the
 * constructor sets all three.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class SharePosterImage implements Serializable {

    public String url;
    public String roomType;
    public boolean loadingComplete;

    public SharePosterImage(String url, String roomType, boolean loadingComplete) {
        this.url = url;
        this.roomType = roomType;
        this.loadingComplete = loadingComplete;
    }
}
