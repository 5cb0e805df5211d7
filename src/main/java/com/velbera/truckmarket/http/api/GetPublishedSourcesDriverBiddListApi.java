/*
 * Paged request for driver/getPublishedSourcesDriverBiddList, scoped to one published source id
 * and ordered by a sort type. The setters return this, so all four values can be set in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetPublishedSourcesDriverBiddListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    private String publishedSourcesId;
    /**
     * This is an int, so an unset sort type holds 0 and never null.
     */
    private int sortType;

    public GetPublishedSourcesDriverBiddListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetPublishedSourcesDriverBiddListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetPublishedSourcesDriverBiddListApi setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }

    public GetPublishedSourcesDriverBiddListApi setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getPublishedSourcesDriverBiddList";
    }
}
