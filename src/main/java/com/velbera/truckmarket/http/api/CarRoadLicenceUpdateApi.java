/*
 * Describes a request to driver/carLoadUpdate for one truck's road transport licence. It carries
 * head and tail photo references, licence validity, certificate number, truck id and update type.
 * Each setter stores its value and returns this, so the fields can be set in one chain.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CarRoadLicenceUpdateApi extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/carLoadUpdate";
    }

    private String carHeardPhoto;
    private String carTailPhoto;
    /**
     * The validity is a String here, whereas the driver-side update requests carry their dates as
     * long values.
     */
    private String loadLicenseValidity;
    private String roadtransportcertificatenumber;
    private String truckid;
    /**
     * An int, so it stays 0 until setUpdateType is called.
     */
    private int updateType;

    public CarRoadLicenceUpdateApi setCarHeardPhoto(String carHeardPhoto) {
        this.carHeardPhoto = carHeardPhoto;
        return this;
    }

    public CarRoadLicenceUpdateApi setCarTailPhoto(String carTailPhoto) {
        this.carTailPhoto = carTailPhoto;
        return this;
    }

    public CarRoadLicenceUpdateApi setLoadLicenseValidity(String loadLicenseValidity) {
        this.loadLicenseValidity = loadLicenseValidity;
        return this;
    }

    public CarRoadLicenceUpdateApi setRoadtransportcertificatenumber(String roadtransportcertificatenumber) {
        this.roadtransportcertificatenumber = roadtransportcertificatenumber;
        return this;
    }

    public CarRoadLicenceUpdateApi setTruckid(String truckid) {
        this.truckid = truckid;
        return this;
    }

    public CarRoadLicenceUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }

}
