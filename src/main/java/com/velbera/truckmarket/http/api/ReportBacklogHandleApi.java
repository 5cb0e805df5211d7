package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

/**
 *  desc   : 报备处理
 */
public final class ReportBacklogHandleApi extends RequestJsonServer implements e_2 {

    @c_2("todoId")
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
    public String f() {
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
