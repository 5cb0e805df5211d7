/*
 * Wraps an AMap location client that either reports one fix or, after a fix, searches points of
 * interest within 5000 m and returns up to 30 of them. Callers construct it, call startLocation or
 * poiSearch, and finally destroyLocation. The type field is shared state: each start method sets
 * it, and the location listener reads it to choose between reporting and searching. All results
 * and failures go back through OnPoiCallback, and POI results arrive asynchronously on
 * PoiSearchListener.
 */
package com.tordatro.map.util;

import android.app.Notification;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordatro.map.model.AddressPVModel;

import dev.utils.app.logger.DevLogger;

import java.util.ArrayList;
import java.util.List;

public class AMapPoiSearchUtils {
    /***
     * 高德地图定位客户端
     */
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    private Context context;
    private OnPoiCallback callback;



    /**
     * Set before every start call and read later by the listener. It is also passed to onError so
     * the caller can tell which request failed.
     */
    private int type = 0; // 0--仅定位  1--定位后搜索周边POI
    /**
     * Milliseconds handed to the location option. Constructors must assign it before initLocation,
     * because the option is built there.
     */
    private int interval = 2000;
    private boolean onceLocation = true;

    /**
     * Last successful fix. The POI listener falls back to it when the search finds nothing.
     */
    private AddressPVModel currentAddress;
    /**
     * Uses the defaults: a 2000 ms interval and a single fix.
     */
    public AMapPoiSearchUtils(Context context, OnPoiCallback callback) {
        this.context = context;
        this.callback = callback;
        initLocation();
    }

    public AMapPoiSearchUtils(Context context, OnPoiCallback callback, int interval, Notification notification) {
        this.context = context;
        this.callback = callback;
        this.interval = interval;
        this.onceLocation = false;
        initLocation();
        // If the client could not be created, initLocation left it and the option null, so
        // background location cannot be enabled.
        if (locationClient == null) {
            return;
        }
        //开启后台定位，保持App在后台持续定位
        locationClient.enableBackgroundLocation(2004, notification);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }

    public AMapPoiSearchUtils(Context context, OnPoiCallback callback, int interval, boolean onceLocation) {
        this.context = context;
        this.callback = callback;
        this.interval = interval;
        this.onceLocation = onceLocation;
        initLocation();
    }

    /**
     * When the client constructor throws, both fields stay null, and the start methods then report
     * onError instead of starting. The locationListener field initializer has already run before
     * any constructor body, so the listener passed here is never null.
     */
    private void initLocation() {

        try {
            //初始化定位
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //初始化AMapLocationClientOption对象
        locationOption = getLocationClientOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * An error code of 0 means a valid fix. That fix is stored as currentAddress before branching,
     * so the POI fallback always has a value on this path.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location && location.getErrorCode() == 0) {
                DevLogger.d("高德地定位成功");
                currentAddress = new AddressPVModel();
                currentAddress.address = location.getAddress();
                currentAddress.latitude = location.getLatitude();
                currentAddress.longitude = location.getLongitude();
                currentAddress.adCode = location.getAdCode();
                currentAddress.province = location.getProvince();
                currentAddress.city = location.getCity();
                // In mode 1 the fix is not reported by itself; it only seeds the nearby search,
                // and the caller receives onSuccess instead of onLocation.
                if (type == 1) {
                    setSearchApi(location.getLatitude(), location.getLongitude());
                } else {
                    callback.onLocation(currentAddress);
                }
            } else {
                callback.onError("定位失败", type);
            }
        }
    };

    /**
     * Combines the interval and onceLocation fields with fixed settings: high accuracy, address
     * lookup, a 30 s HTTP timeout and the location cache.
     */
    private AMapLocationClientOption getLocationClientOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置定位间隔
        mOption.setInterval(interval);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否只定位一次
        mOption.setOnceLocation(onceLocation);
        mOption.setOnceLocationLatest(false);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Runs an empty keyword and type query across the country, restricted to a 5000 m circle
     * around the point. Up to 30 items fill a page. If the search object cannot be created,
     * onError is reported with the current type.
     */
    public void setSearchApi(double latitude, double longitude) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // 第一个""表示搜索字符串，第二个表示poi搜索类型，第三个表示poi搜索区域（空字符串代表全国）
        // 设置每页最多返回多少条poiitem
        query.setPageSize(30);
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (AMapException e) {
            e.printStackTrace();
            callback.onError("定位失败", type);
            return;
        }
        //设置查询坐标点以及距离坐标点多少范围内的POI
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000));
        poiSearch.setOnPoiSearchListener(new PoiSearchListener());
        //异步查询
        poiSearch.searchPOIAsyn();
    }

    /**
     * type must be set before startLocation, because the listener reads it when the fix arrives.
     */
    public void poiSearch() {
        type = 1;
        if (locationClient == null) {
            callback.onError("定位失败", type);
            return;
        }
        locationClient.startLocation();
    }

    public void startLocation() {
        type = 0;
        if (locationClient == null) {
            callback.onError("定位失败", type);
            return;
        }
        locationClient.startLocation();
    }

    /**
     * Nulling the fields makes later start calls report onError rather than use a destroyed
     * client.
     */
    public void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /*
     * Poi搜索监听
    * */
    private class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // The array and the list are filled at the same index, so addressArr[i] is always the
            // address of list.get(i).
            if (result != null && result.getPois() != null && result.getPois().size() > 0) {
                String[] addressArr = new String[result.getPois().size()];
                List<AddressPVModel> list = new ArrayList<>();
                for (int i = 0; i < result.getPois().size(); i++) {
                    PoiItem poiItem = result.getPois().get(i);


                    // Builds the display text as city, district, business area, snippet and title
                    // joined with no separators.
                    String address = poiItem.getCityName() + poiItem.getAdName() + poiItem.getBusinessArea() + poiItem.getSnippet() + poiItem.getTitle();

                    addressArr[i] = address;
                    AddressPVModel model = new AddressPVModel();
                    model.address = address;
                    LatLonPoint point = poiItem.getLatLonPoint();
                    model.latitude = point.getLatitude();
                    model.longitude = point.getLongitude();
                    model.adCode = poiItem.getAdCode();
                    model.province = poiItem.getProvinceName();
                    model.city = poiItem.getCityName();
                    list.add(model);
                }
                callback.onSuccess(addressArr, list);
            } else {
                //若未搜索到结果 则直接提交之前存储的定位信息
                List<AddressPVModel> list = new ArrayList<>();
                // With no POIs, the caller still gets onSuccess with exactly one entry, the stored
                // fix.
                String[] addressArr = {currentAddress.address};
                list.add(currentAddress);
                callback.onSuccess(addressArr, list);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }


    /**
     * onSuccess follows poiSearch, and onLocation follows startLocation. onError carries the mode
     * that was active when the failure happened.
     */
    public interface OnPoiCallback {
        void onSuccess(String[] addressArr, List<AddressPVModel> list);

        void onLocation(AddressPVModel addressPVModel);

        void onError(String error, int type);
    }
}
