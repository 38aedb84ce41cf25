/*
 * Serializable value object pairing a facility id with its display name through public fields.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 房源配套设施
 */
public class Shesi implements Serializable {
    private static final long serialVersionUID = 1L;
    public String facilityId;
    public String facilityName;
}
