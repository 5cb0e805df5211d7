/*
 * Queries action/getMainJobToJobStatus for one main job on the RequestJsonServer base, sending
 * only the mainJobId from the chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class GetMainJobToJobStatusApi extends RequestJsonServer implements IRequestApi {

    private String mainJobId;

    public GetMainJobToJobStatusApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getMainJobToJobStatus";
    }
}
