/*
 * A serializable owner contact with an id, a name, several phone number fields, a relation code
 * and name, and flags for real-phone status and editing. Real-phone status is stored twice, in
 * real and isReal, and setRealPhone keeps the two in step. Equality compares only name and mobile.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import java.io.Serializable;

public class OwnerBean implements Serializable {
    private static final long serialVersionUID = 4525926224716345146L;
    /**
     * Starts as an empty string rather than null, so getRealPhone returns false until setRealPhone
     * or deserialization sets "YES".
     */
    public String real = "";
    public String id;
    public String name;
    public String cornet;
    public String mobileTel;
    public String mobile;
    public String dialNumber;
    public String isReal = "";
    public String calledRate;
    public String renation;
    public String renationName;
    /**
     * Defaults to true and changes only through setEditable.
     */
    private boolean isEditable = true;

    public void setRenationName(String renationName) {
        this.renationName = renationName;
    }

    public void setRenation(String renation) {
        this.renation = renation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCornet(String cornet) {
        this.cornet = cornet;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCornet() {
        return cornet;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public OwnerBean() {
    }

    public OwnerBean(String id, String name, String mobileTel) {
        super();
        this.id = id;
        this.name = name;
        this.mobileTel = mobileTel;
    }

    public OwnerBean(String id, String name, String mobileTel, String renation) {
        super();
        this.id = id;
        this.name = name;
        this.mobileTel = mobileTel;
        this.renation = renation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * True whenever cornet is non-empty; the other phone fields are not checked.
     */
    public boolean isServer() {
        return !TextUtils.isEmpty(cornet);
    }

    public String getIsReal() {
        return isReal;
    }


    public String getRenation() {
        return renation;
    }

    @Override
    public boolean equals(Object bean) {
        // The cast runs first, so an argument that is not an OwnerBean throws ClassCastException
        // instead of returning false.
        OwnerBean ownerBean = (OwnerBean) bean;
        // If this name or mobile is null or empty, equality holds only when both of this object's
        // values and both of the other's are exactly "".
        if (ownerBean == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            return "".equals(name) && "".equals(mobile) && "".equals(((OwnerBean) bean).getName()) && "".equals(((OwnerBean) bean).getMobile());
        }
        // Compares only name and mobile; id, mobileTel and cornet are ignored. For example, two
        // owners with name "A" and mobile "1" are equal even with different ids.
        return this.name.equals(ownerBean.getName()) && this.mobile.equals(ownerBean.getMobile());
    }

    public boolean getRealPhone() {
        // True if either field is "YES", so a value set in only one of the two still counts.
        return "YES".equals(real) || "YES".equals(isReal);
    }

    /**
     * Writes both fields together so getRealPhone and getIsReal agree; false stores "NO", not an
     * empty string.
     */
    public void setRealPhone(boolean b) {
        if (b) {
            real = "YES";
            isReal = "YES";
        } else {
            real = "NO";
            isReal = "NO";
        }

    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean b) {
        this.isEditable = b;
    }
}
