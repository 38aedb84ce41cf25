/*
 * Three photo categories, each with a fixed Chinese label returned by getDesc and no setter.
 */
package com.valtavan.erp.qenum;

/**
 * 上传图片类型枚举
 *
 */
public enum PhotoTypeEnum {
    //全景图
    PANORAMA("全景图"),
    //室内图
    ROOM("室内图"),
    //户型图
    LAYOUT("户型图");

    private String desc;

    private PhotoTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

}
