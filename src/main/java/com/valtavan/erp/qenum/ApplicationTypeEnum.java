/*
 * Nine application types, each holding a Chinese label read through getDesc, which setDesc can
 * replace at runtime.
 */
package com.valtavan.erp.qenum;

/**
 * 新增申请类型枚举
 */
public enum ApplicationTypeEnum {
    TRANSACTION_REPORT_APPLY("转成交申请"),
    UPLOADPIC("上传图片"),
    //改变盘源的请求状态
    CHANGESTATE("修改盘源状态"),
    //改租接盘人
    CHANGERENTPERSON("改租接盘人"),
    //改售接盘人
    CHANGESALEPERSON("改售接盘人"),
    //改接盘人
    CHANGEPERSON("改接盘人"),
    //修改收钥匙人
    CHANGEKEYPERSON("修改收钥匙人"),
    //盘源投诉
    COMPLAIN("盘源投诉"),
    //申请转私
    TO_PRIVATE("申请转私");

    private String desc;

    private ApplicationTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are process-wide singletons, so a label set here is what every caller of
     * getDesc sees afterwards.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
