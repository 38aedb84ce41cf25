/*
 * Holds an agent's basic profile as public Strings: id, name, phone, city, header image, status
 * and audit status.
 */
package com.valtavan.port.model;

public class PortAgentBaseInfo {
    public String userID;
    public String name;
    public String phone;
    public String city;
    public String headerImage;
    // 经纪人状态，可用和不可用
    public String status;
    public String auditStatus;

    public PortAgentBaseInfo() {
        super();
    }

    /**
     * Arguments map one-to-one onto the fields; the explicit super() just runs Object's
     * constructor.
     */
    public PortAgentBaseInfo(String userID, String name, String phone, String city, String headerImage, String status, String auditStatus) {
        super();
        this.userID = userID;
        this.name = name;
        this.phone = phone;
        this.city = city;
        this.headerImage = headerImage;
        this.status = status;
        this.auditStatus = auditStatus;
    }
}
