/*
 * Builds the parameters of a driver registration request for the "driverRegister" endpoint.
 * Callers chain the setters, and each one stores a single value and returns the same instance, so
 * a whole form can be filled in one expression before the object goes to the HTTP layer. The
 * fields hold identity card data, driving licence data, qualification data and the ids of uploaded
 * files (face, card sides and licence sides). A second group of camel-case setters forwards to the
 * lower-case ones, so both spellings write the same field and whichever call comes last wins.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 司机注册
 */
public final class DriverRegisterApi extends RequestJsonServer implements IRequestApi {
    /**
     * Stays null unless setDriverid is called, and no camel-case alias writes it.
     */
    private String driverid;
    /**
     * Also written by setDriverLicenseFileId, which forwards to setDriverlicensefileid.
     */
    private String driverlicensefileid;//驾驶证正面
    private String driversidelicensefileid;//驾驶证反面
    private String drivingtype;
    private String enterpriseid;
    private String facefileid;
    /**
     * The long fields stay 0 until they are set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private long idCardVet;
    private long idCardVst;
    private String idcard;
    private String idcardAddress;
    private String idcardIssuingAuthority;
    private String idcardfrontfileid;
    private String idcardsidefileid;
    /**
     * Stays 0 until set, and the setIssueDate alias writes the same field.
     */
    private long issuedate;
    private String issuingorganizations;
    /**
     * Start and end are stored exactly as given, and nothing here checks that licensestarttime
     * comes before licenseendtime.
     */
    private long licenseendtime;
    private long licensestarttime;
    private String mobile;
    private String name;
    private String qualificationCode;
    private String qualificationPhoto;
    /**
     * A primitive long like the other time-like fields, so it defaults to 0.
     */
    private long qualificationValidity;


    /**
     * Stores the value unchanged. The qualification setters have no second spelling.
     */
    public DriverRegisterApi setQualificationPhoto(String qualificationPhoto) {
        this.qualificationPhoto = qualificationPhoto;
        return this;
    }

    public DriverRegisterApi setQualificationValidity(long qualificationValidity) {
        this.qualificationValidity = qualificationValidity;
        return this;
    }

    /**
     * Returns a fixed path that EasyHttp appends to its configured host, so every instance targets
     * the same endpoint whatever fields are set.
     */
    @Override
    public String getApi() {
        return "driverRegister";
    }

    /**
     * Returns this so calls can be chained, as every setter in the class does.
     */
    public DriverRegisterApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public DriverRegisterApi setDriverlicensefileid(String driverlicensefileid) {
        this.driverlicensefileid = driverlicensefileid;
        return this;
    }

    public DriverRegisterApi setDriversidelicensefileid(String driversidelicensefileid) {
        this.driversidelicensefileid = driversidelicensefileid;
        return this;
    }

    public DriverRegisterApi setDrivingtype(String drivingtype) {
        this.drivingtype = drivingtype;
        return this;
    }

    public DriverRegisterApi setEnterpriseid(String enterpriseid) {
        this.enterpriseid = enterpriseid;
        return this;
    }

    public DriverRegisterApi setFacefileid(String facefileid) {
        this.facefileid = facefileid;
        return this;
    }

    public DriverRegisterApi setIdCardVet(long idCardVet) {
        this.idCardVet = idCardVet;
        return this;
    }

    public DriverRegisterApi setIdCardVst(long idCardVst) {
        this.idCardVst = idCardVst;
        return this;
    }

    public DriverRegisterApi setIdcard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    public DriverRegisterApi setIdcardAddress(String idcardAddress) {
        this.idcardAddress = idcardAddress;
        return this;
    }

    public DriverRegisterApi setIdcardIssuingAuthority(String idcardIssuingAuthority) {
        this.idcardIssuingAuthority = idcardIssuingAuthority;
        return this;
    }

    public DriverRegisterApi setIdcardfrontfileid(String idcardfrontfileid) {
        this.idcardfrontfileid = idcardfrontfileid;
        return this;
    }

    public DriverRegisterApi setIdcardsidefileid(String idcardsidefileid) {
        this.idcardsidefileid = idcardsidefileid;
        return this;
    }

    public DriverRegisterApi setIssuedate(long issuedate) {
        this.issuedate = issuedate;
        return this;
    }

    public DriverRegisterApi setIssuingorganizations(String issuingorganizations) {
        this.issuingorganizations = issuingorganizations;
        return this;
    }

    public DriverRegisterApi setLicenseendtime(long licenseendtime) {
        this.licenseendtime = licenseendtime;
        return this;
    }

    public DriverRegisterApi setLicensestarttime(long licensestarttime) {
        this.licensestarttime = licensestarttime;
        return this;
    }

    public DriverRegisterApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public DriverRegisterApi setName(String name) {
        this.name = name;
        return this;
    }

    public DriverRegisterApi setQualificationCode(String qualificationCode) {
        this.qualificationCode = qualificationCode;
        return this;
    }

    // The same setters under the camel-case names DriverRegisterActivity calls.
    public DriverRegisterApi setDriverLicenseFileId(String value) {
        // Delegates instead of assigning, so each field has only one place that writes it and the
        // two spellings cannot drift apart.
        return setDriverlicensefileid(value);
    }

    public DriverRegisterApi setDriverSideLicenseFileId(String value) {
        return setDriversidelicensefileid(value);
    }

    public DriverRegisterApi setDrivingType(String value) {
        return setDrivingtype(value);
    }

    public DriverRegisterApi setEnterpriseId(String value) {
        return setEnterpriseid(value);
    }

    public DriverRegisterApi setFaceFileId(String value) {
        return setFacefileid(value);
    }

    public DriverRegisterApi setIdCard(String value) {
        return setIdcard(value);
    }

    public DriverRegisterApi setIdCardAddress(String value) {
        return setIdcardAddress(value);
    }

    public DriverRegisterApi setIdCardFrontFileId(String value) {
        return setIdcardfrontfileid(value);
    }

    public DriverRegisterApi setIdCardSideFileId(String value) {
        return setIdcardsidefileid(value);
    }

    public DriverRegisterApi setIdCardIssuingAuthority(String value) {
        return setIdcardIssuingAuthority(value);
    }

    /**
     * Takes a long like setIssuedate, so the caller converts any date to a number before calling.
     */
    public DriverRegisterApi setIssueDate(long value) {
        return setIssuedate(value);
    }

    public DriverRegisterApi setIssuingOrganizations(String value) {
        return setIssuingorganizations(value);
    }

    /**
     * Forwards to setLicenseendtime. Pairing it with setLicenseStartTime is up to the caller.
     */
    public DriverRegisterApi setLicenseEndTime(long value) {
        return setLicenseendtime(value);
    }

    public DriverRegisterApi setLicenseStartTime(long value) {
        return setLicensestarttime(value);
    }
}
