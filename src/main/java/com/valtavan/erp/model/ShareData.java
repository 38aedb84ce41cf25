/*
 * Serializable share payload: an ID, a short link, lines of text and an image URL.
 */
package com.valtavan.erp.model;

import java.io.Serializable;
import java.util.List;

public class ShareData implements Serializable {

    public String hbid;
    public String shortUrl;
    public List<String> text;
    public String imageUrl;

}
