/*
 * Four phone-verification states, each with a fixed Chinese label read through getDesc.
 */
package com.valtavan.erp.qenum;

/**
 *
 * 手机验真状态枚举
 *
 */
public enum PhoneValidateEnum {

    APPLY("未审核"), AGAINAPPLY("待再核"), REJECTED("未通过"), RELEASE("已通过");

    private String desc;

    private PhoneValidateEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

}
