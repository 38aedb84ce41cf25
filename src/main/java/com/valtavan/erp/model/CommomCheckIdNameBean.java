/*
 * An id/name pair that shows its name through IDisplay and can be marked as selected through
 * ICheckEntity. The interface methods read and write the public isChecked field, so the interface
 * and direct field access change the same state.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;
import com.valtavan.common.model.ICheckEntity;

import java.io.Serializable;

public class CommomCheckIdNameBean implements Serializable, IDisplay, ICheckEntity {

    public String id;
    public String name;
    /**
     * Starts false from both constructors.
     */
    public boolean isChecked;

    public CommomCheckIdNameBean() {

    }

    public CommomCheckIdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
