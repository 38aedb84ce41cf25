package com.valtavan.erp.qenum;

import java.io.Serializable;

/**
 * 登录类型
 */
public enum LoginTypeEnum implements Serializable{
    // 主动登录
    MainType,
    // 超时登录(本页或本页之上的页面超时停留)
    TimeOutType

}
