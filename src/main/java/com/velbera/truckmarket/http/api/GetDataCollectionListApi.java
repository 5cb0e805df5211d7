/*
 * Queries action/getAdditionalRecording for one job's additional records, identified by a job id
 * together with its main job id.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class GetDataCollectionListApi implements IRequestApi {

    /**
     * The field is named jobId in Java but is sent under the parameter key jobid.
     */
    @HttpRename("jobid")
    private String jobId;
    private String mainJobId;

    public GetDataCollectionListApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public GetDataCollectionListApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    @Override
    public String getApi() {
        return "action/getAdditionalRecording";
    }
}
