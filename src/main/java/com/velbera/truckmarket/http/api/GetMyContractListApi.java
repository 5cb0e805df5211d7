/*
 * Builds a paged request for contract/getContractList filtered by a contract status. Each setter
 * stores one value and returns the same object, so calls can be chained before the request is
 * sent.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetMyContractListApi implements IRequestApi {
    private String contractStatus;

    /**
     * This field is sent under the key pageSize, and start below is sent as pageNum.
     */
    @HttpRename("pageSize")
    private int limit;
    @HttpRename("pageNum")
    private int start;

    public GetMyContractListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetMyContractListApi setStart(int start) {
        this.start = start;
        return this;
    }

    public GetMyContractListApi setContractStatus(String s) {
        this.contractStatus = s;
        return this;
    }

    @Override
    public String getApi() {
        return "contract/getContractList";
    }
}
