/*
 * Request for appUserJoin/joinTeamAuth built from an invitation code and a join type, both
 * strings. It extends RequestJsonServer, and its setters return this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class JoinMotorcadeApi extends RequestJsonServer implements IRequestApi {
    private String invitationCode;
    private String joinType;

    @Override
    public String getApi() {
        return "appUserJoin/joinTeamAuth";
    }

    public JoinMotorcadeApi setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }

    public JoinMotorcadeApi setJoinType(String joinType) {
        this.joinType = joinType;
        return this;
    }
}
