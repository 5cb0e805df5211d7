/*
 * Builds the request for the list of nearby gas stations. The caller chains setters to fill in
 * location, enterprise, brand, type and paging fields, and the HTTP library sends the object's
 * fields to the path returned by getApi. Each setter returns this, so one expression can configure
 * and submit the request. Two paging fields go out under different keys. In debug builds both
 * coordinate setters replace the caller's value with a fixed point, so results there do not follow
 * the device's location.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.velbera.truckmarket.other.AppConfig;

/**
 * @ClassName GetNearbyGasStationListApi
 * @Description   获取附近加油站列表
 */
public final class GetNearbyGasStationListApi extends RequestJsonServer implements IRequestApi {
    private String brand;
    private String enterpriseId;
    private String enterpriseNo;
    /**
     * Primitive int, so it is sent as 0 unless setIsRunningJob is called.
     */
    private int isRunningJob;
    private String latitude;
    private String longitude;
    /**
     * Sent under the key "current". It stays 0 until setPageNum is called.
     */
    @HttpRename("current")
    private int pageNum;
    /**
     * Sent under the key "size".
     */
    @HttpRename("size")
    private int pageSize;
    private String type;

    @Override
    public String getApi() {
        return "gas/queryStationInfo";
    }

    public GetNearbyGasStationListApi setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public GetNearbyGasStationListApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public GetNearbyGasStationListApi setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
        return this;
    }

    public GetNearbyGasStationListApi setIsRunningJob(int isRunningJob) {
        this.isRunningJob = isRunningJob;
        return this;
    }

    // 调试模式下使用固定坐标
    public GetNearbyGasStationListApi setLatitude(String latitude) {
        // When AppConfig.isDebug() is true the argument is discarded, so setLatitude("30.5") still
        // stores the fixed string. Outside debug the value passes through unchanged, null
        // included.
        this.latitude = AppConfig.isDebug() ? "39.041271" : latitude;
        return this;
    }

    // 调试模式下使用固定坐标
    public GetNearbyGasStationListApi setLongitude(String longitude) {
        // Follows the same debug rule as setLatitude, so both coordinates switch together.
        this.longitude = AppConfig.isDebug() ? "117.220021" : longitude;
        return this;
    }

    public GetNearbyGasStationListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetNearbyGasStationListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetNearbyGasStationListApi setType(String type) {
        this.type = type;
        return this;
    }
}
