package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Take a highway order from its scanned QR code (path guessed from the callers).
 */
public final class ReceivingHighwayOrderQrApi implements IRequestApi {

    private String orderId;

    @Override
    public String getApi() {
        return "driver/receivingHighwayOrderQr";
    }

    public ReceivingHighwayOrderQrApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
