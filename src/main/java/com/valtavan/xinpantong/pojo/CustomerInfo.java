/*
 * Serializable customer record holding a name and a mobile number. It is compared by value, so two
 * records with equal names and equal mobiles, nulls included, count as the same customer in sets,
 * maps and list lookups.
 */
package com.valtavan.xinpantong.pojo;

import java.io.Serializable;

/**
 * 报备客户：姓名与手机号；两者都相同即视为同一客户
 */
public class CustomerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerInfo)) return false;
        CustomerInfo other = (CustomerInfo) o;
        // A null field matches only null, so a null name differs from an empty name.
        return (name == null ? other.name == null : name.equals(other.name))
                && (mobile == null ? other.mobile == null : mobile.equals(other.mobile));
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal records hash alike; a null field adds 0.
        return 31 * (name == null ? 0 : name.hashCode()) + (mobile == null ? 0 : mobile.hashCode());
    }
}
