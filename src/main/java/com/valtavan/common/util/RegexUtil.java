/*
 * Validates integer strings and mainland mobile numbers with precompiled patterns; null is never
 * valid.
 */
package com.valtavan.common.util;

import java.util.regex.Pattern;

/**
 * 常用格式校验
 */
public class RegexUtil {
    /**
     * The digit count is unbounded, so a match such as +0012345678901 need not fit in an int.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    // 大陆手机号：1 开头共 11 位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    public static boolean validatePhoneNumber(String phone) {
        // Spaces are removed first, so input grouped as 3-4-4 digits still matches.
        return phone != null && PHONE.matcher(phone.replace(" ", "")).matches();
    }
}
