/*
 * Rolls back a statement exception report through "driver/statementExceptionRollBack", sending an
 * id together with handling notes. The setters return this so both values can be set in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 账单异常撤回
 */
public final class RevocationStatementExceptionApi extends RequestJsonServer implements IRequestApi {


    private String handleInfo;
    private String id;



    public RevocationStatementExceptionApi(){

    }

    @Override
    public String getApi() {
        return "driver/statementExceptionRollBack";
    }

    public RevocationStatementExceptionApi setHandleInfo(String handleInfo) {
        this.handleInfo = handleInfo;
        return this;
    }

    public RevocationStatementExceptionApi setId(String id) {
        this.id = id;
        return this;
    }
}
