/*
 * Describes a request to action/generateAffiliate for one truck id. The nested Bean has one public
 * field, contractDetail, of type ContractBean.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.ContractBean;

import com.hjq.http.config.IRequestApi;

public final class GetGenerateAffiliateApi extends RequestJsonServer implements IRequestApi {

    private String truckId;

    public GetGenerateAffiliateApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/generateAffiliate";
    }

    public final static class Bean {
        public ContractBean contractDetail;
    }

}
