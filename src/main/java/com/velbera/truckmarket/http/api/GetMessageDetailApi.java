package com.velbera.truckmarket.http.api;

import f.j.d.o.a_2;

/**
 * msgId stays null until setMsgId is called.
 */
public final class GetMessageDetailApi implements a_2 {
    private String msgId;

    public GetMessageDetailApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    @Override
    public String f() {
        return "warning/getWarningDetail";
    }
}
