/*
 * Four decoration grades, each with a Chinese label in name and a code in value. getNames and
 * getValues give parallel arrays in declaration order, and two lookups map a label or a code back
 * to a constant, with different results on a miss.
 */
package com.valtavan.erp.qenum;

import com.valtavan.callback.IDisplay;

/**
 * 装修类型枚举
 *
 */
public enum DecorationEnum implements IDisplay {

    LUXURY("豪华装修","LUXURY"), HARDCOVER("精致装修", "HARDCOVER"), SIMPLE("普通装修","SIMPLE"), BLANK("毛坯","BLANK");

    private String value;

    private String name;

    public String getName() {
        return name;
    }

    /**
     * Setters change the shared constant, so a new label or code affects every later lookup and
     * display in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private DecorationEnum(String name, String value) {
        this.value = value;
        this.name = name;
    }

    /**
     * Index i here lines up with index i of getValues; index 3, for example, is 毛坯 here and BLANK
     * there.
     */
    public static String[] getNames() {
        String[] values = new String[values().length];
        int i = 0;
        for (DecorationEnum formatEnum : values()) {
            values[i] = formatEnum.name;
            i++;
        }
        return values;
    }

    public static String[] getValues() {
        String[] values = new String[values().length];
        int i = 0;
        for (DecorationEnum formatEnum : values()) {
            values[i] = formatEnum.value;
            i++;
        }
        return values;
    }

    /**
     * An unmatched or null label falls back to LUXURY rather than null, so a miss cannot be told
     * apart from a real 豪华装修 match.
     */
    public static DecorationEnum getEnumByName(String name) {
        for (DecorationEnum formatEnum : values()) {
            if (formatEnum.name.equals(name)) {
                return formatEnum;
            }
        }
        return LUXURY;
    }

    /**
     * Unlike getEnumByName, a miss here, including a null code, returns null.
     */
    public static DecorationEnum getEnumByValue(String value) {
        for (DecorationEnum formatEnum : values()) {
            if (formatEnum.value.equals(value)) {
                return formatEnum;
            }
        }
        return null;
    }

    @Override
    public String getDisplayName() {
        return name;
    }
}
