/*
 * A read-only key record with a key number, room address, house id and store id; isUse derives
 * usage from the house id alone.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * service返回的KeyNumber对象
 */
public class KeyNumberBean implements Serializable {
    private String keyNumber;
    private String roomAddress;
    private String houseId;
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    /**
     * Returns a boxed Boolean; a null or empty houseId gives false, and any other value, such as
     * "12", gives true.
     */
    public Boolean isUse() {
        if(TextUtils.isEmpty(houseId)) {
            return false;
        }
        return true;
    }
}
