/*
 * Serializable holder for a name and a distance, both stored as strings.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 地图周边配套中的一项（学校、医院、银行等）。
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String distance;
}
