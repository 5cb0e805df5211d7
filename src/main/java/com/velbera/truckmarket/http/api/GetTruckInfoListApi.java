/*
 * Paged request for action/getTruckInfo, narrowed by plate number and by truck team id. Every
 * field is sent under its own name, and the setters return this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetTruckInfoListApi implements IRequestApi {
    /**
     * The page values are ints and hold 0 until they are set.
     */
    private int pageNum;
    private int pageSize;
    private String plateNum;
    private String truckTeamId;

    public GetTruckInfoListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetTruckInfoListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetTruckInfoListApi setPlateNum(String plateNum) {
        this.plateNum = plateNum;
        return this;
    }

    public GetTruckInfoListApi setTruckTeamId(String truckTeamId) {
        this.truckTeamId = truckTeamId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getTruckInfo";
    }
}
