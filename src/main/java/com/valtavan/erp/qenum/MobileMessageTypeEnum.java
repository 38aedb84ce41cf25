/*
 * Seven mobile message types, each with a name string equal to its constant identifier and a
 * Chinese alias, both replaceable at runtime through setters.
 */
package com.valtavan.erp.qenum;

/**
 * 移动消息类型
 *
 */
public enum MobileMessageTypeEnum {

    CHANGE_HOUSE("CHANGE_HOUSE","修改状态"),
    CHANGE_OFFEREE("CHANGE_OFFEREE","改接盘人"),
    CHANGE_KEY("CHANGE_KEY","改接钥匙人"),
    ADD_HOUSE("ADD_HOUSE","审盘"),
    ADD_HOUSE_PICTURE("ADD_HOUSE_PICTURE","审图"),
    CUSTOMER_COOPERATION("CUSTOMER_COOPERATION","客户合作"),
    INVALID_COMPLAINT("INVALID_COMPLAINT","盘源无效");

    private String name;

    private String alias;

    private MobileMessageTypeEnum(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    /**
     * A new value here changes the shared constant for every caller, after which getName can
     * differ from name().
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}
