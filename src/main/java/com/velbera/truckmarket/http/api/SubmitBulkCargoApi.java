/*
 * Submits a bulk cargo pickup at "action/pickGoodsCommit" with a record id, job id, location
 * (address, latitude, longitude), picture references and the loaded weight with its unit. Every
 * value, numbers included, is held as a String and passed through untouched, so formatting and
 * parsing are left to the caller and the server.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 散货提货提交
 */
public final class SubmitBulkCargoApi extends RequestJsonServer implements IRequestApi {


    private String address;
    /**
     * containerPicPath and loadPicture are separate picture fields, each filled only by its own
     * setter.
     */
    private String containerPicPath;
    private String id;
    private String jobid;
    private String latitude;
    private String loadPicture;
    /**
     * Weight travels as text beside weightUnit, and no unit conversion happens here; if only the
     * weight is set, weightUnit goes out null.
     */
    private String loadingweight;
    private String longitude;

    private String weightUnit;


    public SubmitBulkCargoApi() {

    }


    @Override
    public String getApi() {
        return "action/pickGoodsCommit";
    }

    public SubmitBulkCargoApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public SubmitBulkCargoApi setContainerPicPath(String containerPicPath) {
        this.containerPicPath = containerPicPath;
        return this;
    }

    public SubmitBulkCargoApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitBulkCargoApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitBulkCargoApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitBulkCargoApi setLoadPicture(String loadPicture) {
        this.loadPicture = loadPicture;
        return this;
    }

    public SubmitBulkCargoApi setLoadingweight(String loadingweight) {
        this.loadingweight = loadingweight;
        return this;
    }

    public SubmitBulkCargoApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitBulkCargoApi setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
        return this;
    }
}
