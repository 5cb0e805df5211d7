package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 * desc   : 待办任务列表
 */
public final class GetBacklogListApi implements IRequestApi {

    private int pageNum;
    private int pageSize;
    /**
     * This value is sent under the key "jobStatus". Like the other int fields, it holds 0 until
     * set.
     */
    @HttpRename("jobStatus")
    private int status;
    private int type;


    public GetBacklogListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetBacklogListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GetBacklogListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public GetBacklogListApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "todo/getTodoJobList";
    }
}
