/*
 * Serializable pair of a sellingPointId and sellingPointName, both public fields with no
 * accessors.
 */
package com.valtavan.port.model;

import java.io.Serializable;

public class BrightspotnItem implements Serializable {

    private static final long serialVersionUID = -2112460311626667342L;

    public String sellingPointId;
    public String sellingPointName;

}
