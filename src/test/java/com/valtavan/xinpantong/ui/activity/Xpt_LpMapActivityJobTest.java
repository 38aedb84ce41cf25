/*
 * Opens the building map through the NEWHOUSE_MAP page route and checks that it centres and marks
 * the building. It also checks the driving-directions intent built from the device's last known
 * GPS fix and the building's coordinates. With the Baidu Maps package installed the intent goes to
 * that app, without it to a web URL. With no fix, pressing navigate starts nothing, and a
 * longitude of 0 makes the screen close.
 */
package com.valtavan.xinpantong.ui.activity;

import static com.valtavan.xinpantong.NewHouseTestSupport.field;
import static com.valtavan.xinpantong.NewHouseTestSupport.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.WritableNativeMap;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class Xpt_LpMapActivityJobTest extends AppTest {

    /**
     * Takes longitude first, the reverse of deviceAt, and checks that the route resolves to this
     * activity before building it.
     */
    private static Xpt_LpMapActivity open(double longitude, double latitude) {
        WritableNativeMap map = new WritableNativeMap();
        map.putDouble("longitude", longitude);
        map.putDouble("latitude", latitude);
        map.putString("title", "红点花园");
        Intent intent = showPage("NEWHOUSE_MAP", map).intent;
        assertEquals(Xpt_LpMapActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Xpt_LpMapActivity.class, intent).setup().get();
    }

    /** The device knows where it is, and the user grants the location permission. */
    private static void deviceAt(double latitude, double longitude) {
        // Takes latitude first. The permission and a last known GPS location together let the
        // activity get a fix.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void mapCentresOnTheBuildingLocatesTheUserAndNavigatesInBaiduMaps() throws Exception {
        deviceAt(22.5, 114.0);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing this package name is what makes navigation target the Baidu Maps app.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Xpt_LpMapActivity map = open(114.05, 22.54);
        assertEquals("红点花园", ((TextView) map.findViewById(R.id.tvTopTitle)).getText().toString());
        // Reads private fields by reflection: the map status target is the centre, which equals
        // the building's coordinates given to open.
        LatLng centre = field(field(field(map, "mAMap"), "mMapStatus"), "target");
        assertEquals(22.54, centre.latitude, 1e-9);
        assertEquals(114.05, centre.longitude, 1e-9);
        Marker marker = field(map, "mlastMarker");
        assertEquals(114.05, marker.getPosition().longitude, 1e-9);
        // A bitmap wider than 1 pixel shows that a real marker bubble was drawn.
        Bitmap bubble = field(field(field(marker, "mOptions"), "icon"), "bitmap");
        assertTrue(bubble.getWidth() > 1);
        waitFor("the location fix", () -> "定位成功, 可以导航。".equals(ShadowToast.getTextOfLatestToast()));

        map.findViewById(R.id.btnSubmit2).performClick();
        Intent navigation = nextStarted(map);
        // Origin 22.5,114.0 comes from deviceAt and destination 22.54,114.05 from open, latitude
        // first in both.
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("bdapp://map/direction?origin=latlng:22.5,114.0|name:我的位置&destination=latlng:22.54,114.05|name:目的地&mode=driving"));
    }

    @Test
    public void withoutBaiduMapsNavigationOpensTheWebPage() throws Exception {
        deviceAt(22.5, 114.0);
        Xpt_LpMapActivity map = open(114.05, 22.54);
        // Any toast here means the location attempt has finished.
        waitFor("the location fix", () -> ShadowToast.getTextOfLatestToast() != null);
        map.findViewById(R.id.btnSubmit2).performClick();
        Intent web = nextStarted(map);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Same coordinates as the app case, but with an http URL whose output is HTML.
        assertTrue(web.getDataString(), web.getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:22.5,114.0|name:我的位置&destination=latlng:22.54,114.05"));
        assertTrue(web.getDataString().endsWith("output=html"));
    }

    @Test
    public void withoutAFixNothingNavigatesAndWithoutCoordinatesTheMapCloses() throws Exception {
        // The permission is granted but no location is set, so no fix arrives.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Xpt_LpMapActivity unlocated = open(114.05, 22.54);
        ShadowLooper.idleMainLooper();
        unlocated.findViewById(R.id.btnSubmit2).performClick();
        assertEquals("定位失败，请打开定位开关启动导航", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(unlocated));

        WritableNativeMap noCoordinates = new WritableNativeMap();
        // A longitude of 0 counts as missing coordinates even with a valid latitude.
        noCoordinates.putDouble("longitude", 0);
        noCoordinates.putDouble("latitude", 22.54);
        noCoordinates.putString("title", "红点花园");
        // Only create() is run, because the activity finishes there. destroy() then cleans up the
        // half-started screen.
        ActivityController<Xpt_LpMapActivity> nowhere = Robolectric.buildActivity(Xpt_LpMapActivity.class, showPage("NEWHOUSE_MAP", noCoordinates).intent).create();
        assertTrue(nowhere.get().isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        nowhere.destroy();
    }
}
