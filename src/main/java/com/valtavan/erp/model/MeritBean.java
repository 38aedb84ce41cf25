/*
 * Monthly performance figures stored as strings, with helpers that turn a rank, an amount of money
 * or a deal count into display text.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

import com.valtavan.common.util.MathUtils;

public class MeritBean {

    public String month;
    public String personId;
    public String rentAmount;
    public String rentAchieve;
    public String saleAchieve;
    public String saleAmount;
    public String saleRank;
    public String totalAchieve;

    public String getFormaSaleRank() {
        // Null, empty or "0" gives "暂无"; any other value gets "名" appended, so "3" becomes "3名".
        return TextUtils.isEmpty(saleRank) || "0".equals(saleRank) ? "暂无" : saleRank + "名";
    }

    /**
     * Formats the money string it is given and ignores the fields. For 10000 or more, it passes d
     * / 10000 and 2 to MathUtils.plainDescDouble and appends "万", so "25000" passes 2.5. Amounts
     * between 0 and 10000 get "元". Zero, negative, empty or unparsable input keeps "0元".
     */
    public String getFormatMoney(String money) {
        String ret = "0元";
        if (!TextUtils.isEmpty(money)) {
            try {
                double d = Double.parseDouble(money);
                if (d >= 10000) {
                    ret = MathUtils.plainDescDouble(d / 10000, 2) + "万";
                } else if (d > 0) {
                    ret = MathUtils.plainDescDouble(d, 2) + "元";
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Parses the argument and passes it with 0 to MathUtils.plainDescDouble, then appends "单".
     * Negative values are formatted too, while empty or unparsable input keeps "0单".
     */
    public String getFormatAmount(String amount) {
        String ret = "0单";
        if (!TextUtils.isEmpty(amount)) {
            try {
                double d = Double.parseDouble(amount);
                ret = MathUtils.plainDescDouble(d, 0) + "单";
            } catch (Exception e) {
            }
        }
        return ret;
    }
}
