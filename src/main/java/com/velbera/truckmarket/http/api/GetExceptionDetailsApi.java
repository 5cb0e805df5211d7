/*
 * Embeds the id in the request path, so setId, which does not chain, must run before getApi reads
 * it.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetExceptionDetailsApi implements IRequestApi {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "action/getExceptionDetail/" + id;
    }
}
