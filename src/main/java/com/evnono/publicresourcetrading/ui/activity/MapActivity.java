/*
 * Shows one location on an AMap map. The caller's LatLng and label arrive as intent extras, the
 * camera is placed on that point, and a marker labelled with the snippet is added with its info
 * window open. Tapping the navigation view offers to hand the marker options to MapUtil for an
 * installed navigation app, after a confirm dialog. Lifecycle calls are forwarded to the MapView
 * so the map is created, paused, resumed, saved and released along with the activity.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.util.DialogUtil;
import com.evnono.publicresourcetrading.util.MapUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;

public class MapActivity extends NewBaseActivity{
    private MapView mapView;
    private AMap aMap;
    private Marker marker;
    private MarkerOptions markerOptions;
    private TextView navigationView;
    private LatLng latLng;
    private String position;
    /**
     * The two extra keys must match the ones read in initViews; latLng travels as a Parcelable
     * extra.
     */
    public static Intent newIntent(Context context, LatLng latLng, String position) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("key_latlng", latLng);
        intent.putExtra("key_position", position);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        navigationView = (TextView) findViewById(R.id.tv_navigation);
        // The extras are read before the map is set up because both the camera and the marker use
        // them.
        latLng = getIntent().getParcelableExtra("key_latlng");
        position = getIntent().getStringExtra("key_position");
        // onCreate is forwarded with the saved state before getMap, so the map is created from any
        // state stored in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // CameraPosition takes target, zoom, tilt and bearing, giving zoom 18, tilt 30 and bearing
        // 30 centred on latLng.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30));
        moveCamera(cameraUpdate);
        setupMarker();
    }

    @Override
    protected void initData() {

    }

    private void setupMarker() {
        // defaultMarker takes a hue in degrees, here 210. draggable(false) keeps the marker on the
        // given point, and the snippet carries the label passed in the intent.
        markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.defaultMarker(210.0F)).
                position(latLng).snippet(position).
                draggable(false);
        marker = aMap.addMarker(markerOptions);
        // Opening the info window at once makes the label visible without tapping the marker.
        marker.showInfoWindow();
        navigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two app packages are checked in order. If the first is installed, only it is
                // offered; the second is offered only when the first is missing; with neither, a
                // toast is shown. Cancelling either dialog does nothing.
                if (MapUtil.isAppInstalled(MapActivity.this, "com.autonavi.minimap")) {
                    DialogUtil.showConfirmDialog(MapActivity.this, "打开地图", "是否打开高德地图进行导航？", new DialogUtil.OnConfirmCallback() {
                        @Override
                        public void onConfirm() {
                         // The same markerOptions used to draw the marker give MapUtil the
                         // destination.
                         MapUtil.navigateWithAmap(MapActivity.this, markerOptions);
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                } else if (MapUtil.isAppInstalled(MapActivity.this, "com.baidu.BaiduMap")) {
                    DialogUtil.showConfirmDialog(MapActivity.this, "打开地图", "是否打开百度地图进行导航？", new DialogUtil.OnConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            MapUtil.navigateWithBaidu(MapActivity.this, markerOptions);
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                } else {
                    ToastUtil.show("请安装地图");
                }
            }
        });
    }

    private void moveCamera(CameraUpdate cameraUpdate) {
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Each lifecycle override calls super first and then forwards to mapView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into outState so that the onCreate call in initViews can restore
        // it.
        mapView.onSaveInstanceState(outState);
    }
}
