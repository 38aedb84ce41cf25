/*
 * Plain holder pairing a bitmap with its URL; both start as null and are set through setters.
 */
package com.valtavan.port.model;

import android.graphics.Bitmap;

/**
 * 头像修改成功后通过 EventBus 发出的头像信息
 */
public class PortHeaderImageInfo {
    private Bitmap bitmap;
    private String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
