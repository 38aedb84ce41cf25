package com.valtavan.callback;

/**
 * 提供content
 */

public interface UMShareContentListener {

    String getTitle();
    String getDesc();
    String getUrl();
    String getImage();
}
