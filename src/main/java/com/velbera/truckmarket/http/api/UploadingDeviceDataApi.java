/*
 * Reports readings from a smart hardware device to app/driver/uploadingDeviceData: its MAC
 * address, heart rate, battery level, body temperature, position and hardware type. Setters each
 * store one reading and return this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：上传智能硬件信息
 */
public final class UploadingDeviceDataApi extends RequestJsonServer implements IRequestApi {
    private String ringMac;  //智能设备mac地址
    /**
     * Heart rate, battery level and temperature are Strings, so units and formatting come from the
     * caller and nothing here checks ranges.
     */
    private String heartRate;  //心率
    private String batteryLevel;  //电量
    private String temperature;  //体温
    //位置信息
    private String longitude;  //经度
    private String latitude;  //纬度
    /**
     * type is an int, so a request built without setType reports hardware type 0.
     */
    private int type;   //硬件类型

    @Override
    public String getApi() {
        return "app/driver/uploadingDeviceData";
    }

    public UploadingDeviceDataApi setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
        return this;
    }

    public UploadingDeviceDataApi setHeartRate(String heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public UploadingDeviceDataApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public UploadingDeviceDataApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public UploadingDeviceDataApi setRingMac(String ringMac) {
        this.ringMac = ringMac;
        return this;
    }

    public UploadingDeviceDataApi setTemperature(String temperature) {
        this.temperature = temperature;
        return this;
    }

    public UploadingDeviceDataApi setType(int type) {
        this.type = type;
        return this;
    }
}
