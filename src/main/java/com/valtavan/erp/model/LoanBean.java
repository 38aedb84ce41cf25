/*
 * A serializable record of one loan calculation: loan type, loan amount, public and business
 * rates, total repayment, term in months, first and last payments, monthly payment, and a separate
 * type string. The constructor fills every field, and setters can change them one at a time. It
 * derives nothing, so the stored figures stay consistent only if callers keep them so.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class LoanBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps already-serialized instances readable after compatible class
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -3139147799140173482L;

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public double getMonthPay() {
        return monthPay;
    }

    public void setMonthPay(double monthPay) {
        this.monthPay = monthPay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * loanType and type are two independent strings; each has its own getter and setter.
     */
    private String loanType;
    private double loanCount;

    private double publicRate;

    private double businessRate;

    private double payLoanCount;

    /**
     * The term is the only int field; every monetary amount and rate is a double.
     */
    private int month;

    private double firstPay;

    private double lastPay;
    private String type;
    private double monthPay;

    /**
     * Stores each argument as given, with no checks. Note that monthPay comes before type in the
     * parameter list, so swapping those two arguments would still compile only if their types
     * matched, which they do not.
     */
    public LoanBean(String loanType, double loanCount, double publicRate, double businessRate, double payLoanCount, int month, double firstPay, double lastPay, double monthPay, String type) {
        this.loanType = loanType;
        this.loanCount = loanCount;
        this.publicRate = publicRate;
        this.businessRate = businessRate;
        this.payLoanCount = payLoanCount;
        this.month = month;
        this.firstPay = firstPay;
        this.lastPay = lastPay;
        this.type = type;
        this.monthPay = monthPay;
    }

    public double getLoanCount() {
        return loanCount;
    }

    /**
     * Changing the amount does not update monthPay, firstPay, lastPay or payLoanCount; recompute
     * them and set them separately.
     */
    public void setLoanCount(double loanCount) {
        this.loanCount = loanCount;
    }

    public double getPublicRate() {
        return publicRate;
    }

    public void setPublicRate(double publicRate) {
        this.publicRate = publicRate;
    }

    public double getBusinessRate() {
        return businessRate;
    }

    public void setBusinessRate(double businessRate) {
        this.businessRate = businessRate;
    }

    public double getPayLoanCount() {
        return payLoanCount;
    }

    public void setPayLoanCount(double payLoanCount) {
        this.payLoanCount = payLoanCount;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(double firstPay) {
        this.firstPay = firstPay;
    }

    public double getLastPay() {
        return lastPay;
    }

    public void setLastPay(double lastPay) {
        this.lastPay = lastPay;
    }
}
