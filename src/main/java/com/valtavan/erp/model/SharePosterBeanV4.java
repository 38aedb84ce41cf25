/*
 * Serializable listing summary for a share poster, with sale, rent and unit prices kept as text
 * and a flag for building or shop listings.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class SharePosterBeanV4 implements Serializable {

    public String area;
    public String floor;
    public String gardenName;
    public String houseFormat;
    public String id;
    public boolean isBuidingOrShop;
    public String rentPrice;
    public String salePrice;
    public String toward;
    public String type;
    public String unitPrice;
}
