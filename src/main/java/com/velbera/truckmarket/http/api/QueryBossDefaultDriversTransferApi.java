package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Get the boss's default payee account (path guessed from the callers).
 */
public final class QueryBossDefaultDriversTransferApi implements IRequestApi {

    @Override
    public String getApi() {
        return "customer/queryDefaultCustomerTransfer";
    }
}
