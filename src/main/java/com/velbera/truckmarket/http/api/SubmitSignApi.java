/*
 * Carries a sign-off for a job to the action/sign path: receipt number and type, signed-form
 * photo, sign time, and position. It also holds the loading and unloading weights with their
 * difference and unit, the unload photo and the sign method. Setters store one field each and
 * return this, so the whole request is built by chaining before the request library sends it.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * describe：提交签收信息
 */
public final class SubmitSignApi extends RequestJsonServer implements IRequestApi {
    private String id;
    private String jobid;
    private String receiptnumber;  //单据号
    private String receipttype;  //单据类型
    private String signPicPath;  //签收单照片
    private String signtime;   //签收时间
    private String longitude;
    private String latitude;
    private String address;
    private String loadingweight;   //装货时重量
    private String unloadingweight;   //卸货时重量
    /**
     * weightdifference is passed in by the caller rather than worked out from loadingweight and
     * unloadingweight, so the three values agree only if the caller makes them agree. With 20 and
     * 18.5, for example, the caller has to supply 1.5 itself.
     */
    private String weightdifference;  //差异重量
    private String weightUnit;  //重量单位
    /**
     * type is a primitive int and falls back to 0 when unset. isIgnoreSign below is an Integer and
     * stays null until setIsIgnoreSign is called, so only isIgnoreSign can hold no value at all.
     */
    private int type;  //签收方式
    private Integer isIgnoreSign; //是否忽略签收
    private String unloadPicture;   //卸货照片

    @Override
    public String getApi() {
        return "action/sign";
    }

    public SubmitSignApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public SubmitSignApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitSignApi setIsIgnoreSign(Integer isIgnoreSign) {
        this.isIgnoreSign = isIgnoreSign;
        return this;
    }

    public SubmitSignApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public SubmitSignApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SubmitSignApi setLoadingweight(String loadingweight) {
        this.loadingweight = loadingweight;
        return this;
    }

    public SubmitSignApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SubmitSignApi setReceiptnumber(String receiptnumber) {
        this.receiptnumber = receiptnumber;
        return this;
    }

    public SubmitSignApi setReceipttype(String receipttype) {
        this.receipttype = receipttype;
        return this;
    }

    public SubmitSignApi setSignPicPath(String signPicPath) {
        this.signPicPath = signPicPath;
        return this;
    }

    public SubmitSignApi setSigntime(String signtime) {
        this.signtime = signtime;
        return this;
    }

    public SubmitSignApi setType(int type) {
        this.type = type;
        return this;
    }

    public SubmitSignApi setUnloadPicture(String unloadPicture) {
        this.unloadPicture = unloadPicture;
        return this;
    }

    public SubmitSignApi setUnloadingweight(String unloadingweight) {
        this.unloadingweight = unloadingweight;
        return this;
    }

    public SubmitSignApi setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
        return this;
    }

    public SubmitSignApi setWeightdifference(String weightdifference) {
        this.weightdifference = weightdifference;
        return this;
    }
}
