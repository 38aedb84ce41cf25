// Stand-in for the Baidu map SDK class UiSettings: the map's gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean mZoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }
}
