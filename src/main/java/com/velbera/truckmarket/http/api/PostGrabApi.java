package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Grab a goods source at its listed price (path guessed from the callers).
 */
public final class PostGrabApi implements IRequestApi {

    private String publishedSourcesId;

    @Override
    public String getApi() {
        return "driver/grab";
    }

    public PostGrabApi setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }
}
