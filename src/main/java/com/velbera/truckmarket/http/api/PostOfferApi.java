package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Quote a price for a goods source (path guessed from the callers).
 */
public final class PostOfferApi implements IRequestApi {

    private String price;

    private String publishedSourcesId;

    @Override
    public String getApi() {
        return "driver/offer";
    }

    public PostOfferApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public PostOfferApi setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }
}
