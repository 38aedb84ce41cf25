/*
 * A serializable invitee record with customer name, cell, browse, activity and registration times
 * as strings, two ids and a private flag.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class InviteBean implements Serializable {
    public String customerName;
    public String cell;
    public String lastBrowseAt;
    public String activeAt;
    public String regAt;
    public String id;
    public String customerId;
    public boolean isPrivate;
}
