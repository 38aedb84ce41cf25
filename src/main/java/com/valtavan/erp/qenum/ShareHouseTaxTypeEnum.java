/*
 * Three tax-setting modes (default, calculated, manual), each built with a fixed Chinese label
 * kept in desc.
 */
package com.valtavan.erp.qenum;

/**
 * 共享楼盘税费类型枚举
 */
public enum ShareHouseTaxTypeEnum {
    DEFAULT("默认"), // 默认
    CALC("计算"), // 计算
    MANUAL("手动");// 手动

    private String desc;

    private ShareHouseTaxTypeEnum(String desc) {
        this.desc = desc;
    }
}
