/*
 * Request for action/trailerJoinRequest that carries a trailer id, a join reason and a join type.
 * It extends RequestJsonServer, and its setters can be chained.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class JoinTrailerApi extends RequestJsonServer implements IRequestApi {
    private String joinReason;
    /**
     * Here joinType is an int, not the String used by JoinMotorcadeApi, and it holds 0 until set.
     */
    private int joinType;
    private String trailerId;

    @Override
    public String getApi() {
        return "action/trailerJoinRequest";
    }

    public JoinTrailerApi setJoinReason(String joinReason) {
        this.joinReason = joinReason;
        return this;
    }

    public JoinTrailerApi setJoinType(int joinType) {
        this.joinType = joinType;
        return this;
    }

    public JoinTrailerApi setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }
}
