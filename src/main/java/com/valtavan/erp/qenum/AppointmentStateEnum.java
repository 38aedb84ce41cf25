/*
 * Seven appointment states with fixed Chinese labels read via getValue; the two overdue states
 * differ by whether a call was dialed.
 */
package com.valtavan.erp.qenum;

public enum AppointmentStateEnum {
    UN_PROCESSED("未处理"),
    CALLED("已拨号"),
    PRIVATE("私客"),
    PUBLIC("公客"),
    TURNED("已转"),
    OVERDUE_UNCALLED("逾期(未拨)"),
    OVERDUE_CALLED("逾期(已拨)");

    private String value;

    public String getValue() {
        return value;
    }

    AppointmentStateEnum(String value) {
        this.value = value;
    }
}
