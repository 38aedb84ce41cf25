/*
 * Three intention levels whose Chinese label is the display text; getEnumById maps a constant
 * identifier back, returning null for an unknown or null id.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

import java.io.Serializable;

public enum IntentionEnum implements IDisplay, Serializable {

    HAS_INTENTION("有意向"),
    NOT_INTENTION("无意向"),
    CONSIDER_AGAIN("再考虑");

    /**
     * Public and settable, so a write here or through setDesc changes the label for every user of
     * the constant.
     */
    public String desc;

    IntentionEnum(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDisplayName() {
        return desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static IntentionEnum getEnumById(String id) {
        for (IntentionEnum item : IntentionEnum.values()) {
            if (item.name().equals(id)) {
                return item;
            }
        }
        return null;
    }


}
