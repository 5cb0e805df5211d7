package com.velbera.truckmarket.http.api;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

public final class GetFuelCardRecordApi implements e_2 {

    /**
     * Each annotation here differs from its field name: timeEnd, timeBegin, fuelId and
     * accessIdentify. Renaming a field leaves these strings unchanged.
     */
    @c_2("timeEnd")
    private Long createEnd;
    @c_2("timeBegin")
    private Long createStart;
    @c_2("fuelId")
    private String fuelCardId;
    /**
     * The time bounds and status are boxed and stay null when unset. The paging ints start at 0.
     */
    private int pageNum;
    private int pageSize;
    @c_2("accessIdentify")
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
    public String f() {
        return "action/getFuelCardRecord";
    }

    public GetFuelCardRecordApi setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
