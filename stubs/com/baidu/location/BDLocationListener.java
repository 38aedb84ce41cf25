// Stand-in for the Baidu location SDK interface BDLocationListener: receives location reports.
package com.baidu.location;

public interface BDLocationListener {
    /** @param location the fix, or null when none is known */
    void onReceiveLocation(BDLocation location);
}
