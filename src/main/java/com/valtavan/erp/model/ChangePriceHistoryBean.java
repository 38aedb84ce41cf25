/*
 * A serializable record of one price-change entry: name, target price, organisation name and
 * follow date, stored in upper-case string fields with matching getters and setters, plus a
 * boolean status flag. Its getters and setters only store and return values; nothing is derived or
 * checked.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class ChangePriceHistoryBean implements Serializable {
    private String NAME;
    private String TARGETPRICE;
    private String ORGNAME;
    private String FOLLOWDATE;
    /**
     * Starts false, and no other field sets it; it changes only through setChangePriceStatus.
     * Unlike the upper-case fields, it uses bean-style accessors named isChangePriceStatus and
     * setChangePriceStatus.
     */
    private boolean changePriceStatus;

    public boolean isChangePriceStatus() {
        return changePriceStatus;
    }

    public void setChangePriceStatus(boolean changePriceStatus) {
        this.changePriceStatus = changePriceStatus;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getTARGETPRICE() {
        return TARGETPRICE;
    }

    public void setTARGETPRICE(String TARGETPRICE) {
        this.TARGETPRICE = TARGETPRICE;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public String getFOLLOWDATE() {
        return FOLLOWDATE;
    }

    public void setFOLLOWDATE(String FOLLOWDATE) {
        this.FOLLOWDATE = FOLLOWDATE;
    }
}
