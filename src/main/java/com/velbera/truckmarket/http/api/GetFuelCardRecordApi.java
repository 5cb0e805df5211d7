/*
 * Builds a paged query for action/getFuelCardRecord over one fuel card, with an optional time
 * window and status. Several Java field names differ from the server's keys, so HttpRename maps
 * each of those fields to the key the endpoint expects.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetFuelCardRecordApi implements IRequestApi {

    /**
     * createEnd and createStart are sent as timeEnd and timeBegin; being Long, they remain null
     * until set.
     */
    @HttpRename("timeEnd")
    private Long createEnd;
    @HttpRename("timeBegin")
    private Long createStart;
    @HttpRename("fuelId")
    private String fuelCardId;
    private int pageNum;
    private int pageSize;
    /**
     * status is sent as accessIdentify and, as a boxed Integer, stays null unless setStatus runs.
     */
    @HttpRename("accessIdentify")
    private Integer status;

    public GetFuelCardRecordApi setCreateEnd(Long createEnd) {
        this.createEnd = createEnd;
        return this;
    }

    public GetFuelCardRecordApi setCreateStart(Long createStart) {
        this.createStart = createStart;
        return this;
    }

    public GetFuelCardRecordApi setFuelCardId(String fuelCardId) {
        this.fuelCardId = fuelCardId;
        return this;
    }

    public GetFuelCardRecordApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetFuelCardRecordApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getFuelCardRecord";
    }

    public GetFuelCardRecordApi setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
