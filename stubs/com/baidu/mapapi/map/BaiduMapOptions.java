// Stand-in for the Baidu map SDK class BaiduMapOptions: map display options (builder).
package com.baidu.mapapi.map;

import android.graphics.Point;

public class BaiduMapOptions {
    /**
     * These values are only stored here. The SDK's map applies these options.
     */
    private boolean mCompassEnabled = true;
    private boolean mZoomControlsEnabled = true;
    private Point mZoomControlsPosition;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsPosition(Point position) {
        mZoomControlsPosition = position;
        return this;
    }
}
