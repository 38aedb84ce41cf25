// Stand-in for the Baidu map SDK class Marker: a marker placed on a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final BaiduMap mMap;
    private final MarkerOptions mOptions;

    Marker(BaiduMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public String getTitle() {
        return mOptions.title;
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
