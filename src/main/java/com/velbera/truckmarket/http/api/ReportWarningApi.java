/*
 * Reports a warning event. The caller sets the warning id, a description, an image, an address and
 * the latitude and longitude, each through a setter that returns this, and the fields go out with
 * the request to the path in getApi. Coordinates are Strings taken as given, with no debug
 * override like the one in the gas station list request.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName ReportWarningApi
 * @Description 上报预警信息
 */
public final class ReportWarningApi extends RequestJsonServer implements IRequestApi {
    private String address;
    private String latitude;
    private String longitude;
    private String reportDesc;
    private String reportImage;
    private String warningId;


    @Override
    public String getApi() {
        return "warning/warningReport";
    }

    public ReportWarningApi setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Latitude and longitude have separate setters, so a caller that sets only one leaves the
     * other null.
     */
    public ReportWarningApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ReportWarningApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public ReportWarningApi setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
        return this;
    }

    public ReportWarningApi setReportImage(String reportImage) {
        this.reportImage = reportImage;
        return this;
    }

    public ReportWarningApi setWarningId(String warningId) {
        this.warningId = warningId;
        return this;
    }
}
