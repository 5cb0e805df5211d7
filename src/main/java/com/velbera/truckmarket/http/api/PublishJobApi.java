/*
 * Holds the list of job ids to publish and names the "action/publishJob" endpoint. It extends
 * RequestJsonServer, so EasyHttp sends the fields as a JSON body to the default host.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Publish waiting jobs (path guessed from the callers).
 */
public final class PublishJobApi extends RequestJsonServer implements IRequestApi {

    private List<String> jobidList;

    @Override
    public String getApi() {
        return "action/publishJob";
    }

    /**
     * The list is stored as given and returns this so calls can be chained.
     */
    public PublishJobApi setJobidList(List<String> jobidList) {
        this.jobidList = jobidList;
        return this;
    }
}
