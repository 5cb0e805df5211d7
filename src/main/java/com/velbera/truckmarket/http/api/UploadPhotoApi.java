/*
 * Uploads a photo File together with longitude, latitude and address to common/uploadWatermark, so
 * position data travels with the image in one request. Each setter returns this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * describe：图片上传接口
 */
public final class UploadPhotoApi implements IRequestApi {
    private File file;
    private String longitude;
    private String latitude;
    /**
     * The position fields are text and are set independently, and any left unset stay null.
     */
    private String address;

    public UploadPhotoApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public UploadPhotoApi setFile(File file) {
        this.file = file;
        return this;
    }

    public UploadPhotoApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public UploadPhotoApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public String getApi() {
        return "common/uploadWatermark";
    }
}
