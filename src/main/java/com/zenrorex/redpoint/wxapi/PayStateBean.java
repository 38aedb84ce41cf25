/*
 * Serializable holder for a single payment state string, set by the constructor.
 */
package com.zenrorex.redpoint.wxapi;

import java.io.Serializable;

public class PayStateBean implements Serializable {
    public String payState;

    public PayStateBean(String payState) {
        this.payState = payState;
    }
}
