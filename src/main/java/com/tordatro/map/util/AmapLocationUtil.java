/*
 * Wraps an AMap location client: it builds options, registers one listener and passes each fix or
 * failure to a single callback. Callers construct it, call initLocation (the background
 * constructor does this itself), set the callback, then call startLocation. Each result goes to
 * locationListener, which on success stores the coordinates in static fields shared by all
 * instances before calling locationSuccess, and otherwise calls LocationFailure. After
 * destroyLocation releases the client, initLocation must run again before starting or stopping.
 */
package com.tordatro.map.util;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import dev.utils.app.NetWorkUtils;

/**
 * 高德地图定位辅助类
 */
public class AmapLocationUtil {

    /**
     * Static, so every instance shares these values; only successful fixes write them, so a
     * failure leaves the last known position.
     */
    public static double longitude;
    public static double latitude;
    /**
     * Created in initLocation and set to null by destroyLocation; startLocation and stopLocation
     * use it directly, so initLocation must have run first.
     */
    private AMapLocationClient locationClient = null;


    private AMapLocationClientOption locationOption = null;

    private Context mContext;

    private onCallBackListener mOnCallBackListener = null;


    /**
     * Milliseconds between fixes in continuous mode, read by getDefaultOption only when
     * isOnceLocation is false; the default of 30000 gives one fix every 30 s.
     */
    private int interval = 30000;
    private boolean isOnceLocation = true;

    public interface onCallBackListener {
        /**
         * 定位回调处理
         *
         * @param longitude 经度
         * @param latitude  纬度
         * @param location  定位地址信息
         * @param isSuccess 是否定位成功
         * @param msg       定位成功或失败的回调消息
         */
        void onCallBack(double longitude, double latitude, AMapLocation location, boolean isSuccess, String msg);
    }


    /**
     * An existing client is reused but the options are always rebuilt, so a second call with a
     * different flag switches mode; the flag is stored first because getDefaultOption reads it.
     */
    public void initLocation(boolean isOnceLocation) throws Exception {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
        }
        this.isOnceLocation = isOnceLocation;
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }


    /**
     * Connectivity is checked only when the options are built, so a network change after init does
     * not alter the mode; the location cache is turned off below.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /*
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。
         */
        if (NetWorkUtils.isConnect()) {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        } else {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }

        mOption.setNeedAddress(true);
        //可选，设置是否使用传感器
        mOption.setSensorEnable(true);

        if (isOnceLocation) {

            //可选，设置是否单次定位
            mOption.setOnceLocation(true);

            //可选，设置是否等待设备wifi刷新
            mOption.setOnceLocationLatest(true);

        } else {

            //可选，设置定位间隔，单位为毫秒
            mOption.setInterval(interval);
        }

        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(false);

        return mOption;
    }

    /**
     * 启动后台持续定位
     *
     * @throws Exception
     */
    public AmapLocationUtil(Context _context, int _interval, Notification notification) throws Exception {
        // The context must be stored before initLocation, which creates the client from it.
        mContext = _context;
        interval = _interval;
        boolean onceLocation = false;
        // An interval of exactly 1 selects single-fix mode; for example 1 gives one fix, while
        // 5000 gives continuous fixes every 5 s.
        if (interval == 1) onceLocation = true;
        initLocation(onceLocation);
        // The client exists here because initLocation has just created it.
        locationClient.enableBackgroundLocation(2004, notification);
    }

    /**
     * 定位参数初始化
     *
     * @param _context
     */
    public AmapLocationUtil(Context _context) {
        // Only stores the context; initLocation must be called before startLocation.
        mContext = _context;
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // The builder is used only to assemble the failure log text.
            StringBuilder sb = new StringBuilder();
            if (amapLocation != null) {
                // Error code 0 is the success branch; the static fields are updated before the
                // callback runs, so the listener can also read them.
                if (amapLocation.getErrorCode() == 0) {

                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    String latestAddr = amapLocation.getAddress();
                    locationSuccess(longitude, latitude, true, amapLocation, latestAddr);
                    Log.d("AmapLocationUtil", "定位成功===" + longitude + "===" + latitude + "===" + latestAddr);
                } else {
                    Log.d("AmapLocationUtil", sb.append("定位失败\n")
                            .append("错误码:" + amapLocation.getErrorCode() + "\n")
                            .append("错误信息:" + amapLocation.getErrorInfo() + "\n")
                            .append("错误描述:" + amapLocation.getLocationDetail() + "\n").toString());
                    LocationFailure(false, amapLocation);
                }
            } else {
                // A null result is also reported as a failure, with a null location passed to the
                // callback.
                LocationFailure(false, amapLocation);
            }
        }
    };

    /**
     * 获取定位失败消息
     *
     * @param isSuccess
     * @param location
     */
    private void LocationFailure(boolean isSuccess, AMapLocation location) {
        // Failures send coordinates 0, 0 and an empty message, so listeners should check the
        // isSuccess flag rather than the coordinates.
        if (mOnCallBackListener != null) {
            mOnCallBackListener.onCallBack(0, 0, location, false, "");
        }

    }

    /**
     * 获取定位成功消息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param isSuccess
     * @param location
     */
    public void locationSuccess(double longitude, double latitude, boolean isSuccess, AMapLocation location, String addr) {

        if (mOnCallBackListener != null) {
            // The address fills the msg slot, and true is sent whatever isSuccess was passed in.
            mOnCallBackListener.onCallBack(longitude, latitude, location, true, addr);
        }
    }

    /**
     * 定位回调
     *
     * @param _listener
     */
    public void setOnCallBackListener(onCallBackListener _listener) {
        // Only one listener is kept; a new call replaces the old one, and null stops all
        // callbacks.
        this.mOnCallBackListener = _listener;
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        Log.d("AmapLocationUtil", "开始定位");
        // locationClient is null before initLocation and after destroyLocation.
        locationClient.startLocation();
    }


    public void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    public void destroyLocation() {

        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            // Clearing both fields lets a later initLocation build a new client instead of reusing
            // the destroyed one.
            locationClient = null;
            locationOption = null;
        }

    }
}
