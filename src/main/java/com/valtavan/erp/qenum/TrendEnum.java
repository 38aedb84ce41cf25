/*
 * Defines seven categories, each paired with a fixed Chinese display label that getDesc returns.
 * Their ordinal order follows the declaration order here.
 */
package com.valtavan.erp.qenum;

public enum TrendEnum {
    HOUSE("房源动态"),      // 房源动态
    BACKLOG("待办事项"),    // 待办事项
    QCHAT("Q房网客户"),     // Q房网客户
    HOUSEFOLLOW("跟进动态"),         // 跟进动态
    ORGRECOMMEND("房源推荐"),   // 房源推荐
    MYHOUSE("我的盘"),         // 我的盘
    DELEGATION("业主委托房源");  // 业主委托房源

    private String desc;

    TrendEnum(String desc){
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
