package com.velbera.truckmarket.http.model;

import com.hjq.http.model.BodyType;

/**
 * The default server with a JSON request body; most api classes extend it.
 */
public class RequestJsonServer extends RequestServer {

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
