/*
 * Asks "action/judgeCarIsAccept" whether the truck with the given id can be accepted.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetCanAcceptCarApi implements IRequestApi {

    /**
     * Sent under the lower-case key "truckid".
     */
    @HttpRename("truckid")
    private String truckId;

    @Override
    public String getApi() {
        return "action/judgeCarIsAccept";
    }

    public GetCanAcceptCarApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
