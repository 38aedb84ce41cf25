/*
 * Serializable district with a public id and name. getDisplayName and toString both return name,
 * so either display path shows the same text, which is null when name is unset.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;

/**
 * 片区；滚轮上显示 name。
 */
public class DistrictBean implements Serializable, IDisplay {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    public DistrictBean() {
    }

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
