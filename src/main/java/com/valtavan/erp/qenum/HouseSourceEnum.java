/*
 * Six listing sources, each with a Chinese label in value that also serves as its display name.
 * getNames and getValues give parallel arrays of constant identifiers and labels, and both lookups
 * fall back to OTHER on a miss.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

/**
 * 房源来源枚举类
 *
 */
public enum HouseSourceEnum implements IDisplay {

    PERSONALLY("上门放盘"), TEL("电话放盘"), NETWORK("网络放盘"), VALTAVAN("Q房网"), SYSIMPORT("系统导入"), OTHER("其它");

    private String value;

    private HouseSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses name(), so index 1, for example, is TEL here while getValues has 电话放盘 at the same
     * index.
     */
    public static String[] getNames() {
        String[] values = new String[values().length];
        int i = 0;
        for (HouseSourceEnum formatEnum : values()) {
            values[i] = formatEnum.name();
            i++;
        }
        return values;
    }

    public static String[] getValues() {
        String[] values = new String[values().length];
        int i = 0;
        for (HouseSourceEnum formatEnum : values()) {
            values[i] = formatEnum.value;
            i++;
        }
        return values;
    }

    /**
     * A null or unknown identifier returns OTHER rather than null.
     */
    public static HouseSourceEnum getEnumByName(String name) {
        for (HouseSourceEnum formatEnum : values()) {
            if (formatEnum.name().equals(name)) {
                return formatEnum;
            }
        }
        return OTHER;
    }

    /**
     * A null or unknown label maps to OTHER, which cannot be told apart from a genuine 其它 match.
     */
    public static HouseSourceEnum getEnumByValue(String value) {
        for (HouseSourceEnum formatEnum : values()) {
            if (formatEnum.getValue().equals(value)) {
                return formatEnum;
            }
        }
        return OTHER;
    }

    @Override
    public String getDisplayName() {
        return value;
    }
}
