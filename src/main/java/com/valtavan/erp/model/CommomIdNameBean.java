/*
 * A serializable id/name pair whose display name is its name; it has the same shape as
 * CommomCheckIdNameBean but no checked state.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;

public class CommomIdNameBean implements Serializable, IDisplay {

    public String id;
    public String name;

    public CommomIdNameBean() {

    }

    public CommomIdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }
}
