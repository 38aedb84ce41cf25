/*
 * Shows a building's location on a Baidu map and starts driving directions from the device's
 * position to the chosen marker. onCreate needs longitude and latitude extras and finishes at once
 * without them; it reads an optional name and map_data, sets the top bar, asks for fine location,
 * then init centres the map and places the building marker through myPoiOverlay. Granting the
 * permission starts locating through BaiduManager, whose latest position becomes the route origin.
 * mlastMarker is shared state: the overlay seeds it with the building marker, each marker tap
 * replaces it, and the navigation button routes to it. When map_data is present the screen also
 * shows a bar of category radio buttons, and markers use icons instead of the name label.
 */
package com.valtavan.xinpantong.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrorex.redpoint.R;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.erp.model.MapMetaModel;
import com.valtavan.xinpantong.manager.BaiduManager;
import com.valtavan.xinpantong.util.ViewUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘位置地图界面Activity
 */
public class Xpt_LpMapActivity extends BaseActivity implements View.OnClickListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener,
        RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallback {
    private BaiduMapOptions baiduMapOptions;
    Bundle bundle;
    /**
     * Set from the intent extras; used both as the map centre and as the position of the single
     * building marker.
     */
    LatLng loupanLatlng;
    private BaiduMap mAMap;
    private MapMetaModel mapMetaModel;
    // 显示地图需要的变量
    private MapView mapview;// 地图控件
    /**
     * Destination for navigation; addToMap fills it with the first marker when empty, and every
     * marker tap overwrites it.
     */
    private Marker mlastMarker;

    private myPoiOverlay poiOverlay;// poi图层
    private String title;
    /**
     * Holds the text of the category button most recently checked.
     */
    private String keyWord = "";
    int currentMarker = -1;
    /**
     * 分类文字，初始化。
     */
    String[] textValues = new String[]{"交通", "学校", "医院", "商场", "银行", "公园", "餐饮", "加油站"};

    /**
     * 分类图标，初始化。
     */
    private int[] markers = new int[]{
            R.drawable.poi_marker_pressed,
            R.drawable.poi_canyin,
            R.drawable.poi_sc,
            R.drawable.poi_yh,
            R.drawable.poi_jt,
            R.drawable.poi_gongyuan,
            R.drawable.poi_jyz,
            R.drawable.poi_xx,
            R.drawable.poi_yy
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView because the inflated layout contains the Baidu MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_poiaroundsearch);
        // Found before the data check: onDestroy passes the lifecycle on to it even when onCreate finishes early.
        mapview = (MapView) findViewById(R.id.mapView);
        bundle = getIntent().getExtras();

        baiduMapOptions = new BaiduMapOptions()
                .compassEnabled(false)
                .zoomControlsEnabled(true)
                .zoomControlsPosition(new Point(1, 1));//设置缩放按钮的位置 坐标，通过像素设置缩放控件在MapView上的位置

        // Both coordinate keys must be present; checking the keys avoids taking the 0.0 that
        // getDouble returns for an absent key as a real position.
        if (bundle == null || !bundle.containsKey("longitude") || !bundle.containsKey("latitude")) {
            ToastHelper.ToastSht("数据错误", this);
            finish();
            return;
        }
        double longitude = bundle.getDouble("longitude");
        double latitude = bundle.getDouble("latitude");
        loupanLatlng = new LatLng(latitude, longitude);
        // The name may be absent; initTopView then shows the generic title instead.
        title = bundle.getString("fullname");

        // map_data turns on category mode: generic title, category bar and icon markers rather
        // than the name label.
        if (bundle.containsKey("map_data")) {
            mapMetaModel = (MapMetaModel) bundle.getSerializable("map_data");
        }
        // Called only after title and mapMetaModel are read, because it chooses the title from
        // both.
        initTopView();

        //权限
        EasyPermissions.requestPermissions(this, 128, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

        // The MapView receives the saved state here, matching the state it writes in
        // onSaveInstanceState.
        mapview.onCreate(this, savedInstanceState);
        mapview.getMap().getUiSettings().setZoomGesturesEnabled(true);// 缩放手势
        // Pinch zoom stays enabled while the built-in zoom buttons are hidden.
        mapview.showZoomControls(false);
        init();
    }


    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        startLocate();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so EasyPermissions can report it through this activity's
        // PermissionCallback methods.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void startLocate() {
        // The result callback is registered before start so a quick fix is not missed.
        BaiduManager.getInstance().setLocateResult(new BaiduManager.LocateResult() {
            @Override
            public void onSuccess() {
                ToastHelper.ToastSht("定位成功, 可以导航。", getApplicationContext());
            }

            @Override
            public void onFail() {

            }
        });
        BaiduManager.getInstance().start();
    }

    private void initTopView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
        Button btnSubmit2 = (Button) findViewById(R.id.btnSubmit2);
        // The building name is used only when it is non-empty and there is no map_data; every
        // other case shows the generic title.
        if (!TextUtils.isEmpty(title) && mapMetaModel == null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("位置及周边");
        }
        btnSubmit2.setText("导航");
        tvTitle.setVisibility(View.VISIBLE);
        btnSubmit2.setVisibility(View.VISIBLE);

        // 生成导航
        btnSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mlastMarker is normally already set, because init runs addFirstPoint during
                    // onCreate.
                    startAMapNavi(mlastMarker);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void startAMapNavi(Marker marker) throws UnsupportedEncodingException {
        // The origin is BaiduManager's last located position; it is null until locating has
        // succeeded.
        LatLng latLng = BaiduManager.getInstance().getLocalLatLng();
        if (latLng == null) {
            ToastHelper.ToastSht("定位失败，请打开定位开关启动导航", this);
            return;
        }
        // Coordinates are joined latitude first, e.g. 31.2 and 121.5 become "31.2,121.5", and the
        // destination below uses the same order.
        String startLoc = latLng.latitude + "," + latLng.longitude;

        String destionLoc = marker.getPosition().latitude + "," + marker.getPosition().longitude;
        String city = BaiduManager.getInstance().getCity();
        try {
            // Builds a driving-direction intent URI for the Baidu Maps app with the city as
            // region; URI_INTENT_SCHEME makes parseUri read the scheme and package from the
            // trailing #Intent part.
            Intent intent = Intent.parseUri("intent://map/direction?" +
                    "origin=latlng:" + startLoc + "|name:我的位置&" + //起点信息
                    "destination=latlng:" + destionLoc + "|name:目的地&" + //终点信息
                    "mode=driving&" + //导航路线方式
                    "region=" + city + "&" +
                    "src=valtavan" + "#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;end", Intent.URI_INTENT_SCHEME);
            // When that app is installed it handles the intent directly; otherwise the same
            // origin, destination and region go to the Baidu web direction page with HTML output.
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            } else {
                String strParam = String.format("origin=latlng:%1$s|name:我的位置&" +
                        "destination=latlng:%2$s|name:目的地&" +
                        "mode=driving&" +
                        "region=%3$s&" +
                        "src=valtavan|qfangjoin&" +
                        "output=html", startLoc, destionLoc, city);
                String strUrl = "http://api.map.baidu.com/direction?";
                // The positional format joins the base URL and the query, giving
                // api.map.baidu.com/direction? followed by the parameters.
                String strUrlPath = String.format("%1$s%2$s", strUrl, strParam);
                Utils.gotoLink(this, strUrlPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstallByread(String packageName) {
        PackageManager packageManager = getPackageManager();
        // Lists every installed package and then searches for an exact package-name match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        mAMap = mapview.getMap();
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置显示缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(loupanLatlng,
                14);
        mAMap.setMapStatus(u);
        // The category bar is built only in map_data mode, before the building marker is placed.
        if (mapMetaModel != null) {
            setup();
        }
        addFirstPoint();
    }

    private void addFirstPoint() {
        // The overlay keeps this same list object, so the item added after construction is the one
        // addToMap draws.
        ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
        poiOverlay = new myPoiOverlay(mAMap, poiItems);
        // The building point is wrapped as a PoiItem with empty strings; getMarkerOptions converts
        // it back to a Baidu LatLng.
        PoiItem poiItem = new PoiItem("", new LatLonPoint(loupanLatlng.latitude, loupanLatlng.longitude), "", "");
        poiItems.add(poiItem);
        poiOverlay.addToMap();
    }

    private void setup() {
        HorizontalScrollView horizonView = (HorizontalScrollView) findViewById(R.id.horizonView);
        RadioGroup rg = new RadioGroup(getApplicationContext());
        //设置RadioGroup为水平显示效果
        rg.setOrientation(LinearLayout.HORIZONTAL);
        rg.setOnCheckedChangeListener(this);
        //循环产生RadioButton
        for (int i = 0; i < textValues.length; i++) {
            //通过工具类View.inflate，找到指定的布局文件
            RadioButton rb = (RadioButton) View.inflate(getApplicationContext(), R.layout.item_rg, null);
            rb.setText(textValues[i]);
            //解决RadioButton默认留的空间太大问题
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rb.setTag(i);
            // Ids run from 1 to 8, and onCheckedChanged finds the checked button by that id.
            rb.setId(i + 1);
            rg.addView(rb);
        }
        // Existing children are removed first because a HorizontalScrollView accepts only one
        // direct child.
        horizonView.removeAllViews();
        horizonView.addView(rg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This and the following lifecycle methods pass each callback on to the MapView.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    public void showMapPoint() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker is stored before the null and title check, so a tap sets the navigation
        // target even when no info window opens.
        mlastMarker = marker;
        // Only markers with a non-empty title get an info window.
        if (marker == null || TextUtils.isEmpty(marker.getTitle())) return false;

        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                mAMap.hideInfoWindow();
            }
        };
        LatLng ll = marker.getPosition();
        //创建InfoWindow展示的view
        View infoWindow = View.inflate(this, R.layout.layout_map_content, null);
        String title = marker.getTitle();
        TextView content = (TextView) ViewUtility.findViewById(infoWindow, R.id.content);
        content.setText(title);
        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindow), ll, -47, listener);
        //显示InfoWindow
        mAMap.showInfoWindow(mInfoWindow);
        return false;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // The checked button's label becomes the keyword, then showMapPoint is called.
        keyWord = button.getText().toString();
        showMapPoint();
    }

    /**
     * 自定义PoiOverlay
     */
    private class myPoiOverlay {
        /**
         * Markers are stored in the same order as mPois, so a marker's index here is its POI's
         * index.
         */
        private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();
        private BaiduMap mamap;

        private List<PoiItem> mPois;

        public myPoiOverlay(BaiduMap amap, List<PoiItem> pois) {
            mamap = amap;
            mPois = pois;
        }

        public void addToMap() {
            // At most ten POIs are drawn, even if the list holds more.
            for (int i = 0; i < mPois.size() && i < 10; i++) {
                Marker marker = (Marker) mamap.addOverlay(getMarkerOptions(i));
                mPoiMarks.add(marker);
            }
            // The first marker is used only when nothing is chosen yet, so an earlier tap is kept;
            // get(0) requires at least one POI to have been drawn.
            if (mlastMarker == null) {
                mlastMarker = mPoiMarks.get(0);
            }
        }

        /**
         * 去掉PoiOverlay上所有的Marker。
         */
        public void removeFromMap() {
            for (Marker mark : mPoiMarks) {
                mark.remove();
            }
        }

        public void zoomToSpan() {
            if (mPois != null && mPois.size() > 0 && mamap == null) {
                return;
            }
        }

        private MarkerOptions getMarkerOptions(int index) {
            LatLng latLng = new LatLng(mPois.get(index).getLatLonPoint().getLatitude(),
                    mPois.get(index).getLatLonPoint().getLongitude());
            // Each marker gets the POI title, z-index 9 and can be dragged.
            MarkerOptions ooA = new MarkerOptions().position(latLng).icon(getBitmapDescriptor(index))
                    .title(getTitle(index)).zIndex(9).draggable(true);
            return ooA;
        }

        protected String getTitle(int index) {
            return mPois.get(index).getTitle();
        }

        protected String getSnippet(int index) {
            return mPois.get(index).getSnippet();
        }

        /**
         * 从marker中得到POI在list的位置。
         *
         * @param marker 一个标记的对象。
         * @return 返回该marker对应的poi在list的位置。
         */

        public int getPoiIndex(Marker marker) {
            // A linear search that returns the marker's position, or -1 if it does not belong to
            // this overlay.
            for (int i = 0; i < mPoiMarks.size(); i++) {
                if (mPoiMarks.get(i).equals(marker)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 返回第index的poi的信息。
         *
         * @param index 第几个poi。
         * @return poi的信息，越界时返回null。
         */
        public PoiItem getPoiItem(int index) {
            // Out-of-range indexes, negative or past the end, give null instead of throwing.
            if (index < 0 || index >= mPois.size()) {
                return null;
            }
            return mPois.get(index);
        }

        protected BitmapDescriptor getBitmapDescriptor(int arg0) {
            // Without map_data the marker is the building name rendered into a bitmap from a text
            // layout.
            if (mapMetaModel == null) {
                View view = LayoutInflater.from(Xpt_LpMapActivity.this).inflate(R.layout.view_map_text_overly, null);
                TextView textView = (TextView) view.findViewById(R.id.map_text);
                textView.setText(title);
                return BitmapDescriptorFactory.fromBitmap(ViewUtils.getViewBitmap(view));
            }
            BitmapDescriptor icon;
            // In map_data mode index 0, the building, gets the pressed marker icon and any other
            // index uses currentMarker.
            if (arg0 == 0) {
                icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.poi_marker_pressed));
            } else {
                icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentMarker));
            }
            return icon;
        }
    }
}
