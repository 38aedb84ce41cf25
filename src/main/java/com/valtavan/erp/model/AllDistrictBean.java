/*
 * A serializable district entry with an id, a name and an optional list of sub-districts;
 * getDisplayName and toString both return the name, so list widgets and string conversion show the
 * same label.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;
import java.util.List;

public class AllDistrictBean implements Serializable, IDisplay {

    private static final long serialVersionUID = -2657892588387818932L;

    public AllDistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AllDistrictBean(String id, String name, List<DistrictBean> subArea) {
        this.id = id;
        this.name = name;
        this.subArea = subArea;
    }

    public AllDistrictBean() {
    }

    public String id;

    public String name;

    /**
     * Only the three-argument constructor sets this; the other two constructors leave it null, so
     * callers must check before iterating.
     */
    public List<DistrictBean> subArea;

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
