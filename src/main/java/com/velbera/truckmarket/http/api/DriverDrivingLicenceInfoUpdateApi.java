/*
 * Describes a request to driver/driverLicenceUpdate for one driver's licence. It carries the
 * licence class, issuing body, issue date and validity window, plus the file ids of two licence
 * images and an update type. Each setter stores a value and returns this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DriverDrivingLicenceInfoUpdateApi extends RequestJsonServer implements IRequestApi {



    @Override
    public String getApi() {
        return "driver/driverLicenceUpdate";
    }

    private String driverid;
    private String drivingtype;
    /**
     * The three time fields are primitive longs, so an unset date is 0 rather than null and cannot
     * be told apart from an explicit 0.
     */
    private long issuedate;
    private String issuingorganizations;
    /**
     * Nothing here checks that licensestarttime comes before licenseendtime, and both are stored
     * as given.
     */
    private long licenseendtime;
    private long licensestarttime;
    /**
     * These are two file id strings, one per licence image, not image data.
     */
    private String driverlicensefileid;
    private String driversidelicensefileid;
    /**
     * An int, so it stays 0 unless setUpdateType is called.
     */
    private int updateType;

    public DriverDrivingLicenceInfoUpdateApi setDriverlicensefileid(String driverlicensefileid) {
        this.driverlicensefileid = driverlicensefileid;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setDriversidelicensefileid(String driversidelicensefileid) {
        this.driversidelicensefileid = driversidelicensefileid;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setDrivingtype(String drivingtype) {
        this.drivingtype = drivingtype;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setIssuedate(long issuedate) {
        this.issuedate = issuedate;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setIssuingorganizations(String issuingorganizations) {
        this.issuingorganizations = issuingorganizations;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setLicenseendtime(long licenseendtime) {
        this.licenseendtime = licenseendtime;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setLicensestarttime(long licensestarttime) {
        this.licensestarttime = licensestarttime;
        return this;
    }

    public DriverDrivingLicenceInfoUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }
}
