/*
 * Names the three kinds of change (add, update, delete), each paired with a fixed Chinese label
 * read through getDesc.
 */
package com.valtavan.erp.qenum;

public enum StructOperationTypeEnum {
    ADD("增加"),
    UPDATE("更新"),
    DELETE("删除");

    private String desc;

    StructOperationTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
