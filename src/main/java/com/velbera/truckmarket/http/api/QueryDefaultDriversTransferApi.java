package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Get the driver's default payee account (path guessed from the callers).
 */
public final class QueryDefaultDriversTransferApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/queryDefaultDriversTransfer";
    }
}
