/*
 * Uploads one File to common/upload, the same path as UpdateImageApi, implementing IRequestApi
 * directly with a chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * describe：上传资料api
 */
public final class UploadFileApi implements IRequestApi {

    private File file;

    public UploadFileApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "common/upload";
    }
}
