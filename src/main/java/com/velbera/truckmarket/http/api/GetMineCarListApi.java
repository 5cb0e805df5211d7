/*
 * Requests action/getMyCarList with a type, 0 by default, and an optional page number.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMineCarListApi implements IRequestApi {

    private int type = 0;
    /**
     * Boxed, so it stays null until setPageNum runs; that setter's int argument is autoboxed.
     */
    private Integer pageNum;

    public GetMineCarListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetMineCarListApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getMyCarList";
    }
}
