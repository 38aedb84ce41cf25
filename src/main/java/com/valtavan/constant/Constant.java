/*
 * Holds mutable static fields shared across the app: web page URLs built on a shared prefix, the
 * latest location, the screen width and the mortgage rate choices.
 */
package com.valtavan.constant;

import android.content.res.Resources;

import com.valtavan.xinpantong.constant.UrlConstant;

/**
 * 全局常量与运行中更新的定位信息
 */
public class Constant {
    /** 听云探针的 license key（此处为占位值） */
    public static String TINGYUN_KEY = "tingyun-license-key";

    /** 税费计算页 */
    public static String URL_TAX_CALC = UrlConstant.URL_PREFIX + "/tools/taxCalc";
    /** 微店、名片页，参数依次为 城市、手机号、模板 */
    public static String shopUrl = UrlConstant.URL_PREFIX + "/microshop/shop?city=%s&cell=%s&template=%s";
    public static String cardUrl = UrlConstant.URL_PREFIX + "/microshop/card?city=%s&cell=%s&template=%s";

    /** 最近一次定位结果，由 BaiduManager 写入 */
    public static String locateCity;
    /**
     * Coordinates are kept as strings and stay null until a location is written.
     */
    public static String latitude;
    public static String longitude;

    /** 屏幕宽度（像素） */
    public static int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** 房贷利率档位，与 RateActivity 的列表顺序一致；rateValues 为对应的基准利率倍数 */
    public static String[] rateTexts = {"基准利率7折", "基准利率8折", "基准利率8.5折", "基准利率9折",
            "基准利率9.5折", "基准利率", "基准利率1.1倍", "基准利率1.2倍", "基准利率1.3倍"};
    /**
     * Index i here matches index i of rateTexts, e.g. index 2 pairs the 8.5折 label with 0.85, so
     * both arrays must keep the same length and order.
     */
    public static double[] rateValues = {0.7, 0.8, 0.85, 0.9, 0.95, 1.0, 1.1, 1.2, 1.3};
}
