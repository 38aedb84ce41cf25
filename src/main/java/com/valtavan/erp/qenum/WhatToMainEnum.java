/*
 * Two-valued marker recording whether entry came from a notification or elsewhere.
 */
package com.valtavan.erp.qenum;

public enum WhatToMainEnum {
    FromNotification, // 从通知进入
    FromOther; // 其他地方进入
}
