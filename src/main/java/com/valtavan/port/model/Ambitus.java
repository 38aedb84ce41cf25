/*
 * Serializable holder of four text fields about schools and stations nearby. Each is a public
 * field with a plain getter and setter, so both routes read and write the same value.
 */
package com.valtavan.port.model;

import java.io.Serializable;

public class Ambitus implements Serializable {
    private static final long serialVersionUID = 3029123105991911194L;
    public String middleSchool;
    public String primarySchool;
    /**
     * The station "List" fields are single Strings, not collections; any splitting into items is
     * left to callers.
     */
    public String subwayStationList;
    public String busStationList;

    public String getMiddleSchool() {
        return middleSchool;
    }

    public void setMiddleSchool(String middleSchool) {
        this.middleSchool = middleSchool;
    }

    public String getPrimarySchool() {
        return primarySchool;
    }

    public void setPrimarySchool(String primarySchool) {
        this.primarySchool = primarySchool;
    }

    public String getSubwayStationList() {
        return subwayStationList;
    }

    public void setSubwayStationList(String subwayStationList) {
        this.subwayStationList = subwayStationList;
    }

    public String getBusStationList() {
        return busStationList;
    }

    public void setBusStationList(String busStationList) {
        this.busStationList = busStationList;
    }
}
