/*
 * Request for driver/getStatementDetail/ carrying one statement id, which is stored by a setter
 * that returns this.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/*
*  结算单详情
*/
public final class GetStatementDetailApi implements IRequestApi {
    private String id;

    public GetStatementDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "driver/getStatementDetail/";
    }
}
