package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 报备处理
 */
public final class ReportBacklogHandleApi extends RequestJsonServer implements IRequestApi {

    @HttpRename("todoId")
    private String id;

    /**
     * The status is a String and is not checked against any set of values here. The remark may
     * stay null.
     */
    private String jobStatus;
    private String remark;

    public ReportBacklogHandleApi() {

    }

    @Override
    public String getApi() {
        return "todo/changeTodoStatus";
    }

    public ReportBacklogHandleApi setId(String id) {
        this.id = id;
        return this;
    }

    public ReportBacklogHandleApi setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
        return this;
    }

    public ReportBacklogHandleApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
