/*
 * Shows a vehicle's position on an AMap map for the id passed in the intent_id extra. onCreate
 * obtains the map view, forwards the saved state to it, grabs the AMap instance and then requests
 * the car detail; a non-null response adds an animated marker and centres the camera on it. Each
 * activity lifecycle callback is forwarded to the MapView, which the map SDK needs in order to
 * render and to free its resources.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

/**
 * 车辆监控
 * */
public final class CarMonitoringActivity extends AppActivity {


    /**
     * Detail labels are bound in initView; three of them get click handling through
     * setOnClickListener.
     */
    private AppCompatTextView currentCarText, updateTimeText;
    private AppCompatTextView currentAddressText, operationTimeText;
    private AppCompatTextView speedText;
    private AppCompatTextView driverLicenseText, roadCertificateText;

    private MapView mapView;

    /**
     * Fetched once from mapView in initMap and reused; it is null until then, so markers can only
     * be added after the initMap call in onCreate.
     */
    private AMap aMap;
    private String carId;

    @Log
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, CarMonitoringActivity.class).putExtra("intent_id", id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_monitoring_activity;
    }

    @Override
    public void initData() {
        // An empty id shows an error message and finishes the screen.
        carId = getString("intent_id");
        if (StringUtils.isEmpty(carId)) {
            showMessage("数据错误！");
            finish();
        }
    }

    @Override
    public void initView() {
        currentCarText = findViewById(R.id.tv_current_car);
        currentAddressText = findViewById(R.id.tv_current_address);
        operationTimeText = findViewById(R.id.tv_car_operation_time);
        updateTimeText = findViewById(R.id.tv_update_time);
        speedText = findViewById(R.id.tv_speed);
        driverLicenseText = findViewById(R.id.tv_driver_license);
        roadCertificateText = findViewById(R.id.tv_road_certificate);
        setOnClickListener(currentCarText, driverLicenseText, roadCertificateText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.mv_map);
        // mapView.onCreate must run with the saved bundle before getMap is called in initMap, and
        // before loadCarDetail can place markers.
        mapView.onCreate(savedInstanceState);
        initMap();
        loadCarDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its state when the bundle comes back into onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources; the view is unusable afterwards.
        mapView.onDestroy();
    }

    //获取车辆最新信息
    private void loadCarDetail() {
        // The request is bound to this activity through EasyHttp.get(this); a non-null HttpData
        // response triggers addCarMarker.
        EasyHttp.get(this).api(new GetCarDetailApi().setTruckId(carId)).request(new HttpCallback<HttpData<CarDataBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<CarDataBean> carDataBeanHttpData) {
                if (carDataBeanHttpData != null) {
                    addCarMarker();
                }
            }
        });
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * Builds a non-draggable, flat marker whose icon is decoded from a mipmap resource; flat means
     * it lies on the map plane and tilts with it.
     */
    private MarkerOptions createMarkerOptions(LatLng latLng, String localCar) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(localCar);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_add_photo)));
        markerOptions.setFlat(true);
        return markerOptions;

    }

    private void addCarMarker() {
        LatLng latLng = new LatLng(22.540223464540965, 113.95390457648918);
        Marker marker = aMap.addMarker(createMarkerOptions(latLng, "京A12345"));
        //设置Marker动画效果
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
        // The marker grows from zero to full size on both axes over 1000 ms, and its info window
        // then shows the title.
        animation.setDuration(1000);
        marker.setAnimation(animation);
        marker.startAnimation();
        marker.showInfoWindow();
        // Jumps without animation to zoom 15, a 30-degree tilt and bearing 0 over the marker's
        // point.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15F, 30F, 0F)));
    }

    /** Variant name of toast(CharSequence). */
    private void showMessage(CharSequence text) {
        toast(text);
    }

}
