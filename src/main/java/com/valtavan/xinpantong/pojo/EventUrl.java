/*
 * Immutable event object that carries one image address on EventBus.
 */
package com.valtavan.xinpantong.pojo;

/**
 * EventBus 事件：相册当前显示的图片地址
 */
public class EventUrl {
    private final String url;

    public EventUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
