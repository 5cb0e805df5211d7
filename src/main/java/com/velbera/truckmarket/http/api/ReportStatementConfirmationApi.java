/*
 * Confirms a billing statement through "driver/statementConfirm"; statementId is the only field,
 * and it stays null if the chained setter is skipped.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * 账单确认接口
 */
public final class ReportStatementConfirmationApi extends RequestJsonServer implements IRequestApi {


    private String statementId;



    public ReportStatementConfirmationApi() {

    }


    @Override
    public String getApi() {
        return "driver/statementConfirm";
    }

    public ReportStatementConfirmationApi setStatementId(String statementId) {
        this.statementId = statementId;
        return this;
    }

}
