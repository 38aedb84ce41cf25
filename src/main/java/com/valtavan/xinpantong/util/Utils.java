/*
 * Computes great-circle distance between two coordinates with the haversine formula, in kilometres
 * or metres.
 */
package com.valtavan.xinpantong.util;

/**
 * 两点间球面距离（经纬度为度）
 */
public class Utils {
    private static final double EARTH_RADIUS_M = 6378137.0;

    /** 距离，单位千米，保留两位小数 */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Metres are divided by 10, rounded, then divided by 100 to give km to two places. For
        // example, 12345.6 m gives 1235/100 = 12.35.
        return Math.round(meters(lat1, lng1, lat2, lng2) / 10.0) / 100.0;
    }

    /** 距离，单位米 */
    public static long getPointDistance(double lat1, double lng1, double lat2, double lng2) {
        return Math.round(meters(lat1, lng1, lat2, lng2));
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians; multiplied by the radius it gives the arc length in
        // metres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_M;
    }
}
