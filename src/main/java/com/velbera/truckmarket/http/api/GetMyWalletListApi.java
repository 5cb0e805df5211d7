/*
 * A request with no parameters whose only content is the driver/getMyWalletList path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMyWalletListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "driver/getMyWalletList";
    }
}
