/*
 * Describes a request to resubmit a returned invoice application to "driver/reSubmitInvoice". It
 * carries the application's id, the claimed balances and the invoice vouchers. Each setter returns
 * this so a caller can build the request in one chained expression, and RequestJsonServer makes
 * EasyHttp send the fields as a JSON body.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Submit a returned invoice application again (path guessed from the callers).
 */
public final class ReSubmitInvoiceApi extends RequestJsonServer implements IRequestApi {

    /**
     * Identifies the application to resubmit.
     */
    private String id;

    private List<String> claimedBalanceList;

    /**
     * The invoice entries sent with the application, stored as the caller passed them.
     */
    private List<InvoiceInfoBean> voucherList;

    @Override
    public String getApi() {
        return "driver/reSubmitInvoice";
    }

    public ReSubmitInvoiceApi setId(String id) {
        this.id = id;
        return this;
    }

    public ReSubmitInvoiceApi setClaimedBalanceList(List<String> claimedBalanceList) {
        this.claimedBalanceList = claimedBalanceList;
        return this;
    }

    public ReSubmitInvoiceApi setVoucherList(List<InvoiceInfoBean> voucherList) {
        this.voucherList = voucherList;
        return this;
    }
}
