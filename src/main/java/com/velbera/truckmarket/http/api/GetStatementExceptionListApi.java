/*
 * Request for driver/statementExceptionList carrying one statement id. Unlike the plain requests
 * here, it extends RequestJsonServer as well as implementing IRequestApi.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/*
*  获取异常结算单列表
*/
public final class GetStatementExceptionListApi extends RequestJsonServer implements IRequestApi {
    private String statementId;

    @Override
    public String getApi() {
        return "driver/statementExceptionList";
    }

    public GetStatementExceptionListApi setStatementId(String statementId) {
        this.statementId = statementId;
        return this;
    }
}
