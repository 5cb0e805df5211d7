/*
 * Request for the write-off code info of one fuel order. The order is identified by the enterprise
 * id and number plus the third-party order id. Setters chain, and the fields are sent to
 * "gas/getWriteOffInfo".
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName PostGetQrcodeApi
 * @Description 获取核销码信息
 */
public final class PostGetQrcodeApi extends RequestJsonServer implements IRequestApi {
    private String enterpriseId;
    private String enterpriseNo;
    /**
     * Null until setThirdOrderId is called.
     */
    private String thirdOrderId;



    @Override
    public String getApi() {
        return "gas/getWriteOffInfo";
    }

    public PostGetQrcodeApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public PostGetQrcodeApi setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
        return this;
    }

    public PostGetQrcodeApi setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
        return this;
    }
}
