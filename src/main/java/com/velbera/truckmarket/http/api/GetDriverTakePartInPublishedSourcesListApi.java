/*
 * Builds the paged query for driver/getDriverTakePartInPublishedSources, filtered by model and
 * status strings; each setter returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetDriverTakePartInPublishedSourcesListApi implements IRequestApi {

    private String model;
    /**
     * pageNum and pageSize default to 0 if their setters are skipped, while model and status stay
     * null.
     */
    private int pageNum;
    private int pageSize;
    private String status;

    public GetDriverTakePartInPublishedSourcesListApi setModel(String model) {
        this.model = model;
        return this;
    }

    public GetDriverTakePartInPublishedSourcesListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetDriverTakePartInPublishedSourcesListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetDriverTakePartInPublishedSourcesListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getDriverTakePartInPublishedSources";
    }
}
