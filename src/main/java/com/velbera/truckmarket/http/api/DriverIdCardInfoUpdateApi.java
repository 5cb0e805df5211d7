/*
 * Describes a request to driver/driverIdUpdate carrying a driver's identity card data. This covers
 * the number, name, address, issuing authority, validity bounds and the file ids of two card
 * images, with the driver id and an update type. Each setter stores one value and returns this, so
 * callers can chain them.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class DriverIdCardInfoUpdateApi extends RequestJsonServer implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/driverIdUpdate";
    }

    /**
     * idCardVet and idCardVst are boxed Longs, so either bound can stay null, and both are stored
     * as given with no ordering check.
     */
    private Long idCardVet;
    private Long idCardVst;
    private String idcard;
    private String idcardAddress;
    private String driverid;
    private String idcardIssuingAuthority;
    private String name;
    /**
     * These are two file id strings, one per card image, not image bytes.
     */
    private String idcardfrontfileid;
    private String idcardsidefileid;
    private int updateType;

    public DriverIdCardInfoUpdateApi setIdcardfrontfileid(String idcardfrontfileid) {
        this.idcardfrontfileid = idcardfrontfileid;
        return this;
    }

    public DriverIdCardInfoUpdateApi setIdcardsidefileid(String idcardsidefileid) {
        this.idcardsidefileid = idcardsidefileid;
        return this;
    }

    public DriverIdCardInfoUpdateApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    public DriverIdCardInfoUpdateApi setIdcard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    public DriverIdCardInfoUpdateApi setIdcardAddress(String idcardAddress) {
        this.idcardAddress = idcardAddress;
        return this;
    }

    public DriverIdCardInfoUpdateApi setIdcardIssuingAuthority(String idcardIssuingAuthority) {
        this.idcardIssuingAuthority = idcardIssuingAuthority;
        return this;
    }

    public DriverIdCardInfoUpdateApi setName(String name) {
        this.name = name;
        return this;
    }

    public DriverIdCardInfoUpdateApi setUpdateType(int updateType) {
        this.updateType = updateType;
        return this;
    }


    /**
     * The setters for the validity bounds sit apart from the rest but store and chain the same
     * way.
     */
    public DriverIdCardInfoUpdateApi setIdCardVet(Long idCardVet) {
        this.idCardVet = idCardVet;
        return this;
    }

    public DriverIdCardInfoUpdateApi setIdCardVst(Long idCardVst) {
        this.idCardVst = idCardVst;
        return this;
    }
}
