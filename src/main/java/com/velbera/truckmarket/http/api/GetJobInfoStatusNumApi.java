/*
 * Requests action/getJobInfoTotalToStatus with no parameters; only the path is supplied.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetJobInfoStatusNumApi implements IRequestApi {
    @Override
    public String getApi() {
        return "action/getJobInfoTotalToStatus";
    }
}
