/*
 * Splits a payment result string on semicolons and keeps the text inside key={...} for
 * resultStatus, result and memo. A field stays null when the input is empty or its key is absent.
 */
package com.valtavan.erp.model;

import android.text.TextUtils;

/**
 * 解析支付宝返回的结果串，如 resultStatus={9000};memo={};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result"; swapping
            // the branches would store the status in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last closing brace ends the value, so nested braces survive: result={a{b}} yields
        // a{b}. With no brace after the prefix, an empty string is returned.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) return "";
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
