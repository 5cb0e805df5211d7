/*
 * Submits a contract signature for one or more contracts. The caller passes the contract ids as an
 * array, together with the signature file, place and time and any uploaded files and photos. The
 * fields are sent to "contract/sign", and every setter returns this so the request can be built in
 * one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName SubmitContractSignApi
 * @Description 提交合同签署
 */
public final class SubmitContractSignApi extends RequestJsonServer implements IRequestApi {
    /**
     * Several contracts can be signed in one call through this array.
     */
    private String[] ids;
    /**
     * Primitive int flag, so it is 0 unless setIsCheck is called.
     */
    private int isCheck;
    private String signFile;
    private String signPlace;
    /**
     * signTime is a String, so its format is whatever the caller supplies.
     */
    private String signTime;
    private String uploadFiles;
    private String uploadPhotos;

    @Override
    public String getApi() {
        return "contract/sign";
    }

    public SubmitContractSignApi setIds(String[] ids) {
        // The array reference is stored as passed, not copied, so later changes the caller makes
        // to that array are visible through this field.
        this.ids = ids;
        return this;
    }

    public SubmitContractSignApi setIsCheck(int isCheck) {
        this.isCheck = isCheck;
        return this;
    }

    public SubmitContractSignApi setSignFile(String signFile) {
        this.signFile = signFile;
        return this;
    }

    public SubmitContractSignApi setSignPlace(String signPlace) {
        this.signPlace = signPlace;
        return this;
    }

    public SubmitContractSignApi setSignTime(String signTime) {
        this.signTime = signTime;
        return this;
    }

    public SubmitContractSignApi setUploadFiles(String uploadFiles) {
        this.uploadFiles = uploadFiles;
        return this;
    }

    public SubmitContractSignApi setUploadPhotos(String uploadPhotos) {
        this.uploadPhotos = uploadPhotos;
        return this;
    }
}
