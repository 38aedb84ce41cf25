/*
 * Builds the option lists for the area, sale-price and rent filter pickers. Each list is a new
 * list of QFInterval entries that starts with a no-limit entry with bounds 0–0 and, unless false
 * is passed, ends with a custom entry. The getters without arguments pass true. Because each call
 * builds a new list, a caller can edit its copy without affecting other callers.
 */
package com.valtavan.erp.util;

import com.valtavan.erp.model.QFInterval;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {

    public static final String CUSTOM = "自定义";
    public static final String UNLIMIT = "不限";
    /**
     * Same label and 0–0 bounds as the first entry of each list, but the lists create their own
     * separate object for that entry.
     */
    public static final QFInterval UNLIMIT_INTERVAL = new QFInterval(UNLIMIT, 0, 0);

    public static List<QFInterval> getAllArea() {
        return getAllArea(true);
    }

    public static List<QFInterval> getAllArea(boolean needCustomOption) {
        List<QFInterval> intervals = new ArrayList<QFInterval>();
        intervals.add(new QFInterval(UNLIMIT, 0, 0));
        intervals.add(new QFInterval("50平米以下", 0, 50));
        intervals.add(new QFInterval("50-70平米", 50, 70));
        intervals.add(new QFInterval("70-90平米", 70, 90));
        intervals.add(new QFInterval("90-110平米", 90, 110));
        intervals.add(new QFInterval("110-130平米", 110, 130));
        intervals.add(new QFInterval("130-150平米", 130, 150));
        intervals.add(new QFInterval("150-200平米", 150, 200));
        intervals.add(new QFInterval("200-300平米", 200, 300));
        intervals.add(new QFInterval("300-500平米", 300, 500));
        // The top bucket has a large upper bound instead of an open end, here 20000 square metres.
        intervals.add(new QFInterval("500平米以上", 500, 20000));
        if (needCustomOption)
            intervals.add(new QFInterval(CUSTOM, -1, -1));
        return intervals;
    }

    public static List<QFInterval> getAllSalePrice() {
        return getAllSalePrice(true);
    }

    public static List<QFInterval> getAllSalePrice(boolean needCustomOption) {
        List<QFInterval> intervals = new ArrayList<QFInterval>();
        intervals.add(new QFInterval(UNLIMIT, 0, 0));
        // Bounds are in the labels' unit, 万 (ten thousand yuan), so 0–50 covers prices up to
        // 500,000 yuan. The top bucket is capped at 50000.
        intervals.add(new QFInterval("50万以下", 0, 50));
        intervals.add(new QFInterval("50-80万", 50, 80));
        intervals.add(new QFInterval("80-100万", 80, 100));
        intervals.add(new QFInterval("100-120万", 100, 120));
        intervals.add(new QFInterval("120-150万", 120, 150));
        intervals.add(new QFInterval("150-200万", 150, 200));
        intervals.add(new QFInterval("200-250万", 200, 250));
        intervals.add(new QFInterval("250-300万", 250, 300));
        intervals.add(new QFInterval("300-500万", 300, 500));
        intervals.add(new QFInterval("500-800万", 500, 800));
        intervals.add(new QFInterval("800-1000万", 800, 1000));
        intervals.add(new QFInterval("1000-1500万", 1000, 1500));
        intervals.add(new QFInterval("1500万以上", 1500, 50000));
        if (needCustomOption)
            intervals.add(new QFInterval(CUSTOM, -1, -1));
        return intervals;
    }


    public static List<QFInterval> getAllRentPrice() {
        return getAllRentPrice(true);
    }

    public static List<QFInterval> getAllRentPrice(boolean needCustomOption) {
        List<QFInterval> intervals = new ArrayList<QFInterval>();
        intervals.add(new QFInterval(UNLIMIT, 0, 0));
        // Rent bounds are plain yuan, matching the labels. The top bucket is capped at 1000000.
        intervals.add(new QFInterval("500元以下", 0, 500));
        intervals.add(new QFInterval("500-1000元", 500, 1000));
        intervals.add(new QFInterval("1000-2000元", 1000, 2000));
        intervals.add(new QFInterval("2000-3000元", 2000, 3000));
        intervals.add(new QFInterval("3000-5000元", 3000, 5000));
        intervals.add(new QFInterval("5000-8000元", 5000, 8000));
        intervals.add(new QFInterval("8000-10000元", 8000, 10000));
        intervals.add(new QFInterval("10000-12000元", 10000, 12000));
        intervals.add(new QFInterval("12000-15000元", 12000, 15000));
        intervals.add(new QFInterval("15000元以上", 15000, 1000000));
        if (needCustomOption)
            intervals.add(new QFInterval(CUSTOM, -1, -1));
        return intervals;
    }
}
