/*
 * Request for an enterprise's submit configuration, identified by enterprise and truck ids. It
 * carries no fields beyond these two and the path in getApi.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetSubmitCarConfigurationApi
 * @Description 获取企业提交配置
 */
public final class GetSubmitCarConfigurationApi implements IRequestApi {
    private String enterpriseId;
    private String truckId;


    public GetSubmitCarConfigurationApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public GetSubmitCarConfigurationApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "common/getEnterpriseConfig";
    }
}
