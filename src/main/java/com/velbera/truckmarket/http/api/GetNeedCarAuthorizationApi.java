/*
 * Holds the enterprise and truck identifiers used to ask whether a truck needs authorization. Both
 * setters return the same instance so calls can chain. The two String fields stay null until set
 * and are what the HTTP library sends with the request.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetNeedCarAuthorizationApi
 * @Description 查询是否需要授权
 */
public final class GetNeedCarAuthorizationApi extends RequestJsonServer implements IRequestApi {
    private String enterpriseId;
    private String truckId;

 
    @Override
    public String getApi() {
        return "";
    }

    public GetNeedCarAuthorizationApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public GetNeedCarAuthorizationApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
