/*
 * Queries a page of records for one wallet from "customer/getMyWalletRecord". The records can be
 * filtered by accessIdentify, changeReason and a creation time range.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetBossWalletRecordListApi implements IRequestApi {

    private String accessIdentify;
    private String changeReason;
    /**
     * The time bounds are boxed Longs that stay null until set. Nothing checks that createStart is
     * not after createEnd.
     */
    private Long createEnd;
    private Long createStart;
    private int pageNum;
    private int pageSize;
    /**
     * Picks the wallet whose records are listed and stays null until set.
     */
    private String walletId;

    public GetBossWalletRecordListApi setAccessIdentify(String accessIdentify) {
        this.accessIdentify = accessIdentify;
        return this;
    }

    public GetBossWalletRecordListApi setChangeReason(String changeReason) {
        this.changeReason = changeReason;
        return this;
    }

    public GetBossWalletRecordListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetBossWalletRecordListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetBossWalletRecordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "customer/getMyWalletRecord";
    }

    public GetBossWalletRecordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetBossWalletRecordListApi setWalletId(String walletId) {
        this.walletId = walletId;
        return this;
    }
}
