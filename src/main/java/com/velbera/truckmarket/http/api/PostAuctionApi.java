package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Bid in an auction for a goods source (path guessed from the callers).
 */
public final class PostAuctionApi implements IRequestApi {

    private String price;

    private String publishedSourcesId;

    @Override
    public String getApi() {
        return "driver/auction";
    }

    public PostAuctionApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public PostAuctionApi setPublishedSourcesId(String publishedSourcesId) {
        this.publishedSourcesId = publishedSourcesId;
        return this;
    }
}
