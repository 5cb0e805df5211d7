/*
 * Describes a request to warning/getWarningDetail, keyed by one message id stored through a
 * chaining setter.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMessageDetailApi implements IRequestApi {
    private String msgId;

    public GetMessageDetailApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    @Override
    public String getApi() {
        return "warning/getWarningDetail";
    }
}
