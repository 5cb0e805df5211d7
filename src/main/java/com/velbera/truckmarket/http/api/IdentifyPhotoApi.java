/*
 * Request for action/signUploadComparison that sends a box number, a job id, a photo path and an
 * int type. It extends RequestJsonServer, and each setter returns this so all four values can be
 * set in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class IdentifyPhotoApi extends RequestJsonServer implements IRequestApi {
    private String boxno;
    private String jobid;
    private String photoPath;
    /**
     * This is an int, so type holds 0 when setType is not called.
     */
    private int type;

    @Override
    public String getApi() {
        return "action/signUploadComparison";
    }

    public IdentifyPhotoApi setBoxno(String boxno) {
        this.boxno = boxno;
        return this;
    }

    public IdentifyPhotoApi setJobid(String jobid) {
        this.jobid = jobid;
        return this;
    }

    public IdentifyPhotoApi setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public IdentifyPhotoApi setType(int type) {
        this.type = type;
        return this;
    }
}
