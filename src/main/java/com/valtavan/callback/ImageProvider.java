package com.valtavan.callback;

/**
 * 提供图片信息
 */

public interface ImageProvider {
    /**
     * 获取图片地址
     */
    String getImgUrl();

}
