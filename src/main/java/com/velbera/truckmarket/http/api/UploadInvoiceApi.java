package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

import java.io.File;

/**
 * describe：发票上传
 */
public final class UploadInvoiceApi implements e_2 {
    private File file;

    public UploadInvoiceApi setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * A sub-path of common/upload, separate from the plain upload used by UploadFileApi.
     */
    @Override
    public String f() {
        return "common/upload/invoiceVoucher";
    }
}
