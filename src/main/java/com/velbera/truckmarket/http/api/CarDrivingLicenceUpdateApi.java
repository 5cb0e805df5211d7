/*
 * Builds a driver/carLicenceUpdate request for one truck. It carries owner and contract settings,
 * licence details, trailer matching data and photo references. Each setter stores one value and
 * returns this, so the request is filled in one chain. The camel-case setters at the end only
 * forward to the lowercase ones, so a field set through both names keeps whichever call ran last.
 * The primitive int fields start at 0 when never set, while the boxed isMatchTrailer stays null.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CarDrivingLicenceUpdateApi extends RequestJsonServer implements IRequestApi {

    private String carOwner;
    /**
     * An int, so it is 0 until setIsAutoSignContract runs, and nothing here tells an unset value
     * from an explicit 0.
     */
    private int isAutoSignContract;
    private String outerSize;
    private String truckid;
    private int updateType;

    /**
     * Dates such as issuedate, registdate and drivingLicenseValidity are kept as Strings like
     * every other field here, so this class checks and converts no date format.
     */
    private String category;
    private String drivingLicenseValidity;
    private String issuedate;
    private String ownername;
    private String platenum;
    private String registdate;
    private String registcontrol;

    private String vehicleBrand;

    private String enginenum;
    private String fueltype;
    /**
     * Gross mass is text as well, and no numeric parsing happens in this class.
     */
    private String grossmass;
    private String vin;

    private String archivesNumber;

    private String vehicleplatecolorcode;
    private String vehicletonnage;
    /**
     * yearValidity, vehicletonnage and the plate colour code each also have a camel-case setter
     * further down.
     */
    private String yearValidity;

    public CarDrivingLicenceUpdateApi setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
        return this;
    }

    public CarDrivingLicenceUpdateApi setVehicleplatecolorcode(String vehicleplatecolorcode) {
        this.vehicleplatecolorcode = vehicleplatecolorcode;
        return this;
    }

    public CarDrivingLicenceUpdateApi setVehicletonnage(String vehicletonnage) {
        this.vehicletonnage = vehicletonnage;
        return this;
    }

    public CarDrivingLicenceUpdateApi setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public CarDrivingLicenceUpdateApi setYearValidity(String yearValidity) {
        this.yearValidity = yearValidity;
        return this;
    }

    /**
     * Relative path of the endpoint, supplied through IRequestApi.
     */
    @Override
    public String getApi() {
        return "driver/carLicenceUpdate";
    }

    public CarDrivingLicenceUpdateApi setArchivesNumber(String archivesNumber) {
        this.archivesNumber = archivesNumber;
        return this;
    }


    public CarDrivingLicenceUpdateApi setCarOwner(String carOwner) {
        this.carOwner = carOwner;
        return this;
    }

    public CarDrivingLicenceUpdateApi setIsAutoSignContract(int isAutoSignContract) {
        this.isAutoSignContract = isAutoSignContract;
        return this;
    }

    public CarDrivingLicenceUpdateApi setOuterSize(String outerSize) {
        this.outerSize = outerSize;
        return this;
    }

    public CarDrivingLicenceUpdateApi setTruckid(String truckid) {
        this.truckid = truckid;
        return this;
    }

    /**
     * Reached directly or through setType, and both routes store into updateType.
     */
    public CarDrivingLicenceUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

    public CarDrivingLicenceUpdateApi setCategory(String category) {
        this.category = category;
        return this;
    }

    public CarDrivingLicenceUpdateApi setDrivingLicenseValidity(String drivingLicenseValidity) {
        this.drivingLicenseValidity = drivingLicenseValidity;
        return this;
    }

    public CarDrivingLicenceUpdateApi setIssuedate(String issuedate) {
        this.issuedate = issuedate;
        return this;
    }

    public CarDrivingLicenceUpdateApi setOwnername(String ownername) {
        this.ownername = ownername;
        return this;
    }

    public CarDrivingLicenceUpdateApi setPlatenum(String platenum) {
        this.platenum = platenum;
        return this;
    }

    public CarDrivingLicenceUpdateApi setRegistdate(String registdate) {
        this.registdate = registdate;
        return this;
    }

    public CarDrivingLicenceUpdateApi setRegistcontrol(String registcontrol) {
        this.registcontrol = registcontrol;
        return this;
    }

    public CarDrivingLicenceUpdateApi setEnginenum(String enginenum) {
        this.enginenum = enginenum;
        return this;
    }

    public CarDrivingLicenceUpdateApi setFueltype(String fueltype) {
        this.fueltype = fueltype;
        return this;
    }

    public CarDrivingLicenceUpdateApi setGrossmass(String grossmass) {
        this.grossmass = grossmass;
        return this;
    }

    private String trailerId;//挂车ID

    /**
     * No check ties trailerId, trailerPlate and isMatchTrailer together, so any subset of them may
     * be set.
     */
    public CarDrivingLicenceUpdateApi setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }

    /**
     * A boxed Integer, unlike the int flags, so it stays null until set instead of defaulting to
     * 0.
     */
    private Integer isMatchTrailer;//是否匹配挂车

    public CarDrivingLicenceUpdateApi setIsMatchTrailer(Integer isMatchTrailer) {
        this.isMatchTrailer = isMatchTrailer;
        return this;
    }

    private String trailerPlate;

    /**
     * The three photo fields hold String values, not image bytes.
     */
    private String drivingLicenseFrontPhoto;
    private String drivingLicenseBackPhoto;
    private String affiliatedPhoto;

    public CarDrivingLicenceUpdateApi setDrivingLicenseFrontPhoto(String drivingLicenseFrontPhoto) {
        this.drivingLicenseFrontPhoto = drivingLicenseFrontPhoto;
        return this;
    }

    public CarDrivingLicenceUpdateApi setDrivingLicenseBackPhoto(String drivingLicenseBackPhoto) {
        this.drivingLicenseBackPhoto = drivingLicenseBackPhoto;
        return this;
    }

    public CarDrivingLicenceUpdateApi setAffiliatedPhoto(String affiliatedPhoto) {
        this.affiliatedPhoto = affiliatedPhoto;
        return this;
    }

    public CarDrivingLicenceUpdateApi setTrailerPlate(String trailerPlate) {
        this.trailerPlate = trailerPlate;
        return this;
    }

    /** Check flag the update screen sends with the licence. */
    private int isCheck;

    /**
     * Like the other int flags, isCheck stays 0 until this is called.
     */
    public CarDrivingLicenceUpdateApi setIsCheck(int isCheck) {
        this.isCheck = isCheck;
        return this;
    }

    /** Variant names of the setters above, used by the licence update screen. */
    public CarDrivingLicenceUpdateApi setType(int value) {
        // Forwards to setUpdateType and returns its result, so the chain continues on the same
        // object.
        return setUpdateType(value);
    }

    /**
     * Each alias from here on delegates to its lowercase counterpart, so changing how a field is
     * stored means changing only the lowercase setter.
     */
    public CarDrivingLicenceUpdateApi setTruckId(String value) {
        return setTruckid(value);
    }

    public CarDrivingLicenceUpdateApi setVehiclePlateColorCode(String value) {
        return setVehicleplatecolorcode(value);
    }

    public CarDrivingLicenceUpdateApi setEngineNum(String value) {
        return setEnginenum(value);
    }

    public CarDrivingLicenceUpdateApi setFuelType(String value) {
        return setFueltype(value);
    }

    public CarDrivingLicenceUpdateApi setGrossMass(String value) {
        return setGrossmass(value);
    }

    public CarDrivingLicenceUpdateApi setIssueDate(String value) {
        return setIssuedate(value);
    }

    public CarDrivingLicenceUpdateApi setOwnerName(String value) {
        return setOwnername(value);
    }

    /**
     * setPlateNum and setPlatenum write the same field, so mixing them in one chain keeps the
     * later value.
     */
    public CarDrivingLicenceUpdateApi setPlateNum(String value) {
        return setPlatenum(value);
    }

    public CarDrivingLicenceUpdateApi setRegistControl(String value) {
        return setRegistcontrol(value);
    }

    public CarDrivingLicenceUpdateApi setRegistDate(String value) {
        return setRegistdate(value);
    }

    public CarDrivingLicenceUpdateApi setVehicleTonnage(String value) {
        return setVehicletonnage(value);
    }
}
