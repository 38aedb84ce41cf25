/*
 * Serializable record of one picture: its id and its URL.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 经纪人的个人图片
 */
public class MyPictureItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String pictureUrl;
}
