/*
 * Names the kinds of push actions; each constant pairs an action string with a short Chinese
 * description of the message type.
 */
package com.valtavan.push;

/**
 * 百度推送动作枚举
 */
public enum BaiduYunPushActionType {
    REDPACKACTION("REDPACKACTION", "红包消息"),
    HOUSEACTION("HOUSEACTION", "房源消息"),

    ;

    public String action;
    public String desc;

    BaiduYunPushActionType(String action, String desc) {

        this.action = action;
        this.desc = desc;
    }
}
