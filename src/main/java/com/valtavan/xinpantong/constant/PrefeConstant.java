/*
 * Five string keys; the code that writes a value and the code that reads it must use the same
 * constant.
 */
package com.valtavan.xinpantong.constant;

public interface PrefeConstant {
    String USERINFOJSONSTRING_KEY = "userinfojsonstring";
    String LOUPANS = "loupans";
    String CUSTOMERS = "customers";
    String BROKERSNAME = "brokersName";
    String CANCHECK_UPGRADE = "canCheckUpgrade";
}
