/*
 * Lists phone brands; each constant carries a display description, which is Chinese for most
 * brands and the brand name itself for the rest.
 */
package com.valtavan.push;

/**
 * 手机品牌枚举
 *
 */

public enum MobileTypeEnum {
    IPHONE("苹果"),
    HUAWEI("华为"),
    MEIZU("魅族"),
    VIVO("vivo"),
    OPPO("OPPO"),
    XIAOMI("小米"),
    OTHER("其他");

    private String desc;

    MobileTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
