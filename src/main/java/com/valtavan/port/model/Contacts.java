/*
 * Serializable contact with a name, a phone number and a count of records for that number.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 联系人：姓名、电话以及该号码的记录条数。
 */
public class Contacts implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String phoneNumber;
    /**
     * Read through getNumber; it has no setter, so it is assigned directly.
     */
    public int number;

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getNumber() {
        return number;
    }
}
