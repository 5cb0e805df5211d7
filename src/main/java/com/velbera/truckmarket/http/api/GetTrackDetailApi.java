/*
 * Request for the track points of one waybill, selected by a job id and a location type. Both are
 * set through chaining setters.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetTrackDetailApi
 * @Description 获取运单轨迹详情
 */
public final class GetTrackDetailApi implements IRequestApi {
    /**
     * Sent under the lowercase key "jobid" even though the field is camel-cased.
     */
    @HttpRename("jobid")
    private String jobId;
    /**
     * Boxed Integer, so it is null rather than 0 until set.
     */
    private Integer locationType;


    public GetTrackDetailApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public GetTrackDetailApi setLocationType(Integer locationType) {
        this.locationType = locationType;
        return this;
    }

    @Override
    public String getApi() {
        return "job/getJobTrackList";
    }
}
