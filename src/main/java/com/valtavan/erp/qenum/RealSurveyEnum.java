/*
 * Five survey-progress states, each carrying a fixed Chinese display label that getDesc returns
 * for the constant.
 */
package com.valtavan.erp.qenum;

/**
 * 实勘类型
 */
public enum RealSurveyEnum {
    APPLY("未实勘"), // 未实勘
    WAIT_DATE("待预约"), // 待预约
    WAIT_CHECK("待实勘"), // 待实勘
    COMPLETED("已完成"), // 已完成
    UNABLE_CHECK("无法实勘");// 无法实勘

    private String desc;

    private RealSurveyEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
