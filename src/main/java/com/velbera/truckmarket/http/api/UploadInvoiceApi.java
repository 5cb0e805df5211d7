/*
 * Uploads an invoice File to common/upload/invoiceVoucher, a sub-path of the general upload path;
 * setFile returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * describe：发票上传
 */
public final class UploadInvoiceApi implements IRequestApi {
    private File file;

    public UploadInvoiceApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "common/upload/invoiceVoucher";
    }
}
