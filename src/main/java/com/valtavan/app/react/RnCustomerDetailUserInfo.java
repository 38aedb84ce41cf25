/*
 * Serializable holder of a customer's profile and session fields, with no logic; the times are
 * kept as unparsed strings.
 */
package com.valtavan.app.react;

import java.io.Serializable;

public class RnCustomerDetailUserInfo implements Serializable{
    public String name;
    public String cell;
    public String beInviteId;
    public String lastBrowseAt;
    public String regAt;
    public boolean isPrivate;
    public String activeAt;
    public String baseUrl;
    public String deviceId;
    public String sessionId;
}
