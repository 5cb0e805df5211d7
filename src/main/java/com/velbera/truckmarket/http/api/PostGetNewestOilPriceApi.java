/*
 * Request for the latest price of one oil grade at one station. The caller sets the enterprise id
 * and number, the oil number and the station number through setters that each return this. The
 * four String fields are null until set and are what the HTTP library sends to the path in getApi.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName PostGetNewestOilPriceApi
 * @Description  获取最新油品价格
 */
public final class PostGetNewestOilPriceApi extends RequestJsonServer implements IRequestApi {
    private String enterpriseId;
    private String enterpriseNo;
    private String oilNo;
    private String oilStationNo;


    @Override
    public String getApi() {
        return "gas/queryOilPrice";
    }

    public PostGetNewestOilPriceApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public PostGetNewestOilPriceApi setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
        return this;
    }

    public PostGetNewestOilPriceApi setOilNo(String oilNo) {
        this.oilNo = oilNo;
        return this;
    }

    public PostGetNewestOilPriceApi setOilStationNo(String oilStationNo) {
        this.oilStationNo = oilStationNo;
        return this;
    }
}
