/*
 * Builds a paged query for driver/getBalanceOrderList with an optional time window, invoice status
 * and status filter; setters chain. Where HttpRename is applied, the field names differ from the
 * server's keys.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetMyBossSettleListApi implements IRequestApi {
    /**
     * createEnd and createStart are sent as endTime and beginTime; as Long values they stay null
     * unless set.
     */
    @HttpRename("endTime")
    private Long createEnd;
    @HttpRename("beginTime")
    private Long createStart;
    private String invoiceStatus;
    private int pageNum;
    private int pageSize;
    /**
     * Boxed like the time fields, so status is null until setStatus runs, while the int paging
     * fields default to 0.
     */
    private Integer status;

    public GetMyBossSettleListApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetMyBossSettleListApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetMyBossSettleListApi setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
        return this;
    }

    public GetMyBossSettleListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetMyBossSettleListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getBalanceOrderList";
    }

    public GetMyBossSettleListApi setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
