// Stand-in for the Baidu location SDK class LocationClientOption: how often to report and whether to resolve the address.
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    int scanSpan;
    String addrType;

    public enum LocationMode {
        Device_Sensors
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** @param scanSpan ms between reports while started; below 1000 only one report per request */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** @param addrType "all" to resolve the city of each fix */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
