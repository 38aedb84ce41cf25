/*
 * Carries the payment data for settling a penalty bill: a packed query string and a URL for Alipay
 * verification, plus the payment record ID. Each is exposed through a plain getter and setter
 * pair, with no validation.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class PayPunishBill implements Serializable {

    /**
     * 待支付宝验证的打包成String类型
     */
    private String queryString;

    /**
     * 支付单ID
     */
    private String rpbillPaymentId;

    /**
     * 待支付宝验证的url
     */
    private String alipayUrl;

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getRpbillPaymentId() {
        return rpbillPaymentId;
    }

    public void setRpbillPaymentId(String rpbillPaymentId) {
        this.rpbillPaymentId = rpbillPaymentId;
    }

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }


}
