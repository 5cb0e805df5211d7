/*
 * Submits an invoice application at "driver/balanceInvoice", linking the balance entries being
 * claimed with invoice voucher details and an id. Both lists are kept by reference, so changes the
 * caller makes before sending appear in the request.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 提交发票申请
 */
public final class SubmitInvoiceApi extends RequestJsonServer implements IRequestApi {

    private List<String> claimedBalanceList;
    private String id;
    private List<InvoiceInfoBean> voucherList;

    public SubmitInvoiceApi() {

    }

    @Override
    public String getApi() {
        return "driver/balanceInvoice";
    }

    public SubmitInvoiceApi setClaimedBalanceList(List<String> claimedBalanceList) {
        this.claimedBalanceList = claimedBalanceList;
        return this;
    }

    public SubmitInvoiceApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitInvoiceApi setVoucherList(List<InvoiceInfoBean> voucherList) {
        this.voucherList = voucherList;
        return this;
    }
}
