/*
 * Defines the groups a StructOperationFieldEnum field belongs to, each with a Chinese label. No
 * field constant is assigned All.
 */
package com.valtavan.erp.qenum;

/**
 * 修改的字段所属模块的信息
 */
public enum StructOperationFieldParentEnum {

    All("全部"), // 全部
    PRICE("改价记录"), // 改价记录
    BASIC("房源信息"), // 属于房源基本信息的
    ROLE("角色变更"), // 角色变更
    OWNER("业主信息"); // 业主信息

    private String desc;

    StructOperationFieldParentEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
