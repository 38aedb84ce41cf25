/*
 * Pairs an image URL with an index and a PhotoTypeEnum, and exposes the URL to image consumers
 * through ImageProvider.getImgUrl.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.ImageProvider;
import com.valtavan.erp.qenum.PhotoTypeEnum;

/**
 * Desc 房屋信息照片
 */
public class HPPhoto implements ImageProvider {
    public String url;
    /**
     * Stored as given by the constructor; nothing in this class reads or changes it.
     */
    public int orginIndex;
    public PhotoTypeEnum photoType;

    public HPPhoto(String url, int orginIndex, PhotoTypeEnum photoType) {
        this.url = url;
        this.orginIndex = orginIndex;
        this.photoType = photoType;
    }

    @Override
    public String getImgUrl() {
        return url;
    }
}
