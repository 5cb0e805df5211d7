/*
 * A request with no parameters whose only content is the driver/getWarningCounter path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetWarningNumByBossApi implements IRequestApi {
    @Override
    public String getApi() {
        return "driver/getWarningCounter";
    }
}
