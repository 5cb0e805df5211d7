/*
 * Publishes an empty truck's availability at "driver/emptyCarPublic". The request carries the
 * start place and coordinates, a list of destinations, start and end times with a time type,
 * price, weight, send type and the driver's mobile. All scalar values are Strings passed through
 * unchanged, and each setter returns this so a form can fill the request in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.EndLocationBean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *  desc   : 发布空车
 */
public final class SubmitEmptyCarPublishApi extends RequestJsonServer implements IRequestApi {

    private String driverMobile;
    private String endTime;
    /** The publication being changed; null publishes a new one. */
    private String id;
    private String price;
    /**
     * The destination list is kept by reference, so the caller's own list object is what gets
     * sent; it is null if never set.
     */
    private List<EndLocationBean> releaseCarDestinationList;
    private String sendType;
    private String startLatitude;
    private String startLongitude;
    private String startPlace;
    private String startTime;
    /**
     * No ordering between startTime and endTime is checked here, and none of the three time fields
     * is parsed.
     */
    private String timeType;
    private String weight;


    public SubmitEmptyCarPublishApi() {

    }


    @Override
    public String getApi() {
        return "driver/emptyCarPublic";
    }

    public SubmitEmptyCarPublishApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public SubmitEmptyCarPublishApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public SubmitEmptyCarPublishApi setReleaseCarDestinationList(List<EndLocationBean> releaseCarDestinationList) {
        this.releaseCarDestinationList = releaseCarDestinationList;
        return this;
    }

    public SubmitEmptyCarPublishApi setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    public SubmitEmptyCarPublishApi setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
        return this;
    }

    public SubmitEmptyCarPublishApi setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
        return this;
    }

    public SubmitEmptyCarPublishApi setStartPlace(String startPlace) {
        this.startPlace = startPlace;
        return this;
    }

    public SubmitEmptyCarPublishApi setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public SubmitEmptyCarPublishApi setTimeType(String timeType) {
        this.timeType = timeType;
        return this;
    }

    public SubmitEmptyCarPublishApi setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public SubmitEmptyCarPublishApi setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
        return this;
    }

    /**
     * setId is the only way to fill id; passing null returns it to its unset state.
     */
    public SubmitEmptyCarPublishApi setId(String id) {
        this.id = id;
        return this;
    }
}
