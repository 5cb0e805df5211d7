/*
 * Paged request for driver/getMyWalletRecord that lists the entries of one wallet, filtered by
 * access identify, change reason and a time window. Each setter stores one value and returns this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWalletRecordListApi implements IRequestApi {

    private String accessIdentify;
    private String changeReason;
    /**
     * Unlike the oil and trailer record requests, these bounds keep their own names, createEnd and
     * createStart, as keys; being boxed, they stay null when not set.
     */
    private Long createEnd;
    private Long createStart;
    /**
     * The paging ints hold 0 if their setters are skipped.
     */
    private int pageNum;
    private int pageSize;
    private String walletId;

    public GetWalletRecordListApi setAccessIdentify(String accessIdentify) {
        this.accessIdentify = accessIdentify;
        return this;
    }

    public GetWalletRecordListApi setChangeReason(String changeReason) {
        this.changeReason = changeReason;
        return this;
    }

    public GetWalletRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetWalletRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetWalletRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetWalletRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetWalletRecordListApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getMyWalletRecord";
    }
}
