/*
 * Reports a problem with a billing statement at "driver/statementExceptionReport", pairing the
 * statement id with a free-text description. Both setters return this for chaining, and either
 * field stays null if it is not set.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 账单异常上报
 */
public final class ReportStatementExceptionApi extends RequestJsonServer implements IRequestApi {


    private String exceptionInfo;
    private String statementId;



    public ReportStatementExceptionApi(){

    }

    @Override
    public String getApi() {
        return "driver/statementExceptionReport";
    }

    public ReportStatementExceptionApi setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
        return this;
    }

    public ReportStatementExceptionApi setStatementId(String statementId) {
        this.statementId = statementId;
        return this;
    }
}
