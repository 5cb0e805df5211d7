package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 报备撤回
 */
public final class ReportBacklogWithdrawApi implements IRequestApi {

    @HttpRename("todoJobId")
    private String id;

    public ReportBacklogWithdrawApi() {

    }

    public ReportBacklogWithdrawApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "todo/recallTrailerJoinRequest";
    }
}
