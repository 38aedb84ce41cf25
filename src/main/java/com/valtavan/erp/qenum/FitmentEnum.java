/*
 * Same four decoration grades as DecorationEnum but with the fields reversed: name holds the code
 * and value holds the Chinese label. toString and getDisplayName both return the label, getNames
 * lists the codes, and two lookups map a code or a label back to a constant.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

/**
 * 装修类型枚举类
 */
public enum FitmentEnum implements IDisplay {

    LUXURY("LUXURY", "豪华装修"),
    HARDCOVER("HARDCOVER", "精致装修"),
    SIMPLE("SIMPLE", "普通装修"),
    BLANK("BLANK", "毛坯");

    private String value;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Constants pass the code first, so SIMPLE("SIMPLE", "普通装修") stores name SIMPLE and value
     * 普通装修.
     */
    private FitmentEnum(String name, String value) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return value;
    }

    public static String[] getNames() {
        String[] values = new String[values().length];
        int i = 0;
        for (FitmentEnum formatEnum : values()) {
            values[i] = formatEnum.name;
            i++;
        }
        return values;
    }

    /**
     * Matches the code; a miss or null gives LUXURY, while getEnumByValue gives null for an
     * unmatched label.
     */
    public static FitmentEnum getEnumByName(String name) {
        for (FitmentEnum formatEnum : values()) {
            if (formatEnum.name.equals(name)) {
                return formatEnum;
            }
        }
        return LUXURY;
    }

    public static FitmentEnum getEnumByValue(String value) {
        for (FitmentEnum formatEnum : values()) {
            if (formatEnum.value.equals(value)) {
                return formatEnum;
            }
        }
        return null;
    }
}
