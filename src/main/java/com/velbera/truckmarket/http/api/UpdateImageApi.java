/*
 * Uploads one image File to common/upload, the same path UploadFileApi uses; it implements
 * IRequestApi directly.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * describe：更新图片api
 */
public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "common/upload";
    }
}
