/*
 * Uploads an image File with a type string to the universalOCR path for recognition. It implements
 * IRequestApi directly rather than extending RequestJsonServer.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * describe：上传图片进行OCR识别接口
 */
public final class UniversalOCRApi implements IRequestApi {
    private File file;
    private String type;

    public UniversalOCRApi setFile(File file) {
        this.file = file;
        return this;
    }

    public UniversalOCRApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "universalOCR";
    }
}
