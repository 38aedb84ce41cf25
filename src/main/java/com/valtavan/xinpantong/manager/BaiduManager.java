/*
 * Wraps one shared Baidu LocationClient for the whole process. init(context) must run before
 * getInstance(), which throws otherwise. start() starts the client and asks for an immediate fix,
 * and the client keeps rescanning every 5000 ms. The listener records the city and coordinates,
 * copies them into Constant, stops the client once it has nonzero coordinates, and notifies an
 * optional LocateResult. The distance helpers read the stored coordinates and treat a zero
 * latitude or longitude as "no fix yet".
 */
package com.valtavan.xinpantong.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.valtavan.common.util.MyLogger;
import com.valtavan.constant.Constant;
import com.valtavan.xinpantong.util.Utils;

/**
 * 百度定位管理类
 */
public class BaiduManager {
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * Both coordinates stay 0 until the first nonzero fix; every reader checks for 0 before using
     * them.
     */
    private double currentLatitude;
    private double currentLongitude;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Device_Sensors;
    private String tempcoor = "gcj02";
    /**
     * Holds a single callback; setLocateResult replaces any earlier one.
     */
    private LocateResult result;

    /**
     * 设置定位结果回调
     *
     * @param result
     */
    public void setLocateResult(LocateResult result) {
        this.result = result;
    }

    /**
     * Assigned only by init; calling init again builds a new client without touching the old one.
     */
    public static BaiduManager baiduManager;
    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns null until a fix with nonzero latitude and longitude has arrived.
     */
    public LatLng getLocalLatLng() {
        if (currentLongitude != 0 && currentLatitude != 0) {
            return new LatLng(currentLatitude, currentLongitude);
        }
        return null;
    }

    /**
     * The client reports gcj02 coordinates and rescans every 5000 ms until stop(); the "all"
     * address type is set so results can include city information.
     */
    private BaiduManager(Context context) {
        mLocationClient = new LocationClient(context); // 声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(tempcoor);
        int span = 5000;
        option.setScanSpan(span);
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
    }

    public void start() {
        InitLocation();
    }

    public void stop() {
        mLocationClient.stop();
    }

    private void InitLocation() {
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 初始化百度定位相关
     */
    public static void init(Context context) {
        baiduManager = new BaiduManager(context);
    }

    /**
     * Throws IllegalArgumentException, not a null result, when init has not been called.
     */
    public synchronized static BaiduManager getInstance() {
        if (baiduManager == null) {
            throw new IllegalArgumentException("you mast init in application");
        }
        return baiduManager;
    }

    /**
     * Takes longitude before latitude but passes latitude first to Utils.getDistance; without a
     * fix the TextView is left unchanged.
     */
    public void displayDistance(TextView distance_tv, double longitude, double latitude) {
        if (currentLongitude != 0 && currentLatitude != 0) {
            double distance = Utils.getDistance(currentLatitude, currentLongitude, latitude, longitude);
            distance_tv.setText(distance + "km");
        }
    }

    /**
     * Returns 0 when there is no fix, which callers cannot tell apart from a zero distance.
     */
    public double getDistance(double longitude, double latitude) {
        if (currentLatitude != 0 && currentLongitude != 0) {
            double distance = Utils.getDistance(currentLatitude, currentLongitude, latitude, longitude);
            return distance;
        }
        return 0;
    }

    /**
     * The point distance is shown in metres below 1000 and in kilometres with one decimal above,
     * so 850 shows "850 m" and 2500 shows "2.5 km"; a missing fix or a non-positive distance shows
     * the failure text.
     */
    public void displayPointDistance(TextView distance_tv, double longitude, double latitude) {
        if (currentLongitude != 0 && currentLatitude != 0) {
            long distance = Utils.getPointDistance(currentLatitude, currentLongitude, latitude, longitude);
            if (distance <= 0) {
                distance_tv.setText("定位失败");
            } else {
                if (distance < 1000) {

                    distance_tv.setText(String.format("%.0f m", distance * 1.0));
                } else {
                    distance_tv.setText(String.format("%.1f km", distance * 1.0 / 1000));
                }
            }
        } else {
            distance_tv.setText("定位失败");
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location reports failure and leaves all stored values as they were.
            if (location == null) {
                if (result != null) {
                    result.onFail();
                }
                return;
            }
            if (!TextUtils.isEmpty(location.getCity())) {
                // 去掉城市名末尾的"市"
                Constant.locateCity = location.getCity().replaceAll("市$", "");
                MyLogger.getLogger().i("当前定位城市: " + Constant.locateCity);
            }
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // City and city code are overwritten on every callback, even when the coordinates are
            // zero.
            city = location.getCity();
            cityCode = location.getCityCode();

            // 拿到有效坐标后停止定位
            if (longitude != 0 && latitude != 0) {
                currentLongitude = longitude;
                currentLatitude = latitude;
                Constant.longitude = String.valueOf(longitude);
                Constant.latitude = String.valueOf(latitude);
                stop();
            }
            // onSuccess fires for every non-null location, including ones with zero coordinates,
            // so callers should check getLocalLatLng for null.
            if (result != null) {
                result.onSuccess();
            }
        }
    }

    public interface LocateResult {
        public void onSuccess();

        public void onFail();
    }
}
