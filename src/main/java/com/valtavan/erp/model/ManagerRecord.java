/*
 * A serializable contact record with id, cell, name, organisation name and short number as
 * strings.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class ManagerRecord implements Serializable {
    public String id;
    public String cell;
    public String name;
    public String orgName;
    public String shortNum;
}
