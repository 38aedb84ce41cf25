package com.valtavan.im.model;

/**
 * The constant name is what identifies a public-account message type.
 */
public enum ChatPublicTypeEnum {
    /**
     * 广告
     */
    AD,
    /**
     * 图文
     */
    PICTURE_TEXT,
    /**
     * 图片
     */
    PICTURE,
    /**
     * 文本
     */
    TEXT,
    /**
     * 音频
     */
    AUDIO,
    /**
     * 链接地址
     */
    LINK
}
