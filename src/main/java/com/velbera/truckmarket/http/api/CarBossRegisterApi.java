/*
 * Collects a truck owner's business registration data and sends it to customer/addCustomerInfo.
 * Fifteen fields, from address to registerdate, are each filled by a setter that stores the value
 * and returns this, so the whole form can be built in one chain before the request is handed to
 * the client. Only registerdate is numeric; the rest are strings.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

public final class CarBossRegisterApi extends RequestJsonServer implements IRequestApi {

    private  String  address;
    private  String  business;
    private  String  capital;
    private  String  idCard;
    /**
     * idCardValEnd and idCardValStart are strings while registerdate is a Long, so dates reach
     * this class in two different forms and are sent as given.
     */
    private  String  idCardValEnd;
    private  String  idCardValStart;
    /**
     * identityCardHeard and identityCardTail are sent under these exact names, so their spelling
     * is part of the request.
     */
    private  String  identityCardHeard;
    private  String  identityCardTail;
    private  String  legal;
    private  String  licenseno;
    private  String  mailbox;
    /**
     * No setter checks the order of openfrom and opento, or whether any field is empty.
     */
    private  String  openfrom;
    private  String  opento;
    private  String  pic1;
    /**
     * Boxed Long, so an unset value stays null rather than defaulting to 0.
     */
    private Long registerdate;

    @Override
    public String getApi() {
        return "customer/addCustomerInfo";
    }

    public CarBossRegisterApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public CarBossRegisterApi setBusiness(String business) {
        this.business = business;
        return this;
    }

    public CarBossRegisterApi setCapital(String capital) {
        this.capital = capital;
        return this;
    }

    public CarBossRegisterApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public CarBossRegisterApi setIdCardValEnd(String idCardValEnd) {
        this.idCardValEnd = idCardValEnd;
        return this;
    }

    public CarBossRegisterApi setIdCardValStart(String idCardValStart) {
        this.idCardValStart = idCardValStart;
        return this;
    }

    public CarBossRegisterApi setIdentityCardHeard(String identityCardHeard) {
        this.identityCardHeard = identityCardHeard;
        return this;
    }

    public CarBossRegisterApi setIdentityCardTail(String identityCardTail) {
        this.identityCardTail = identityCardTail;
        return this;
    }

    public CarBossRegisterApi setLegal(String legal) {
        this.legal = legal;
        return this;
    }

    public CarBossRegisterApi setLicenseno(String licenseno) {
        this.licenseno = licenseno;
        return this;
    }

    public CarBossRegisterApi setMailbox(String mailbox) {
        this.mailbox = mailbox;
        return this;
    }

    public CarBossRegisterApi setOpenfrom(String openfrom) {
        this.openfrom = openfrom;
        return this;
    }

    public CarBossRegisterApi setOpento(String opento) {
        this.opento = opento;
        return this;
    }

    public CarBossRegisterApi setPic1(String pic1) {
        this.pic1 = pic1;
        return this;
    }

    public CarBossRegisterApi setRegisterdate(Long registerdate) {
        this.registerdate = registerdate;
        return this;
    }
}
