/*
 * Pushes a refuel order. The caller fills in station, oil, pump, pricing, driver, vehicle,
 * location, photo and waybill fields through setters that each return this, and the whole object
 * is then sent to "gas/orderPush". Every value is a String, amounts and coordinates included, so
 * formatting and precision are left to the caller and nothing here checks or computes them. Any
 * field that is never set stays null.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 * @ClassName PostRefuelOrderApi
 * @Description  业务推单
 */
public final class PostRefuelOrderApi extends RequestJsonServer implements IRequestApi {
    /**
     * "actualPayAmount": "实际支付金额",
     * "amount": "金额",
     * "carPic": "车辆照片",
     * "couponAmount": "优惠券优惠金额",
     * "driverId": "司机id",
     * "driverIdCard": "司机身份证号",
     * "driverName": "司机名称",
     * "driverPrice": "司机支付金额",
     * "enterpriseId": "企业id",
     * "enterpriseNo": "企业代码",
     * "enterprisePrice": "企业结算金额",
     * "gunPrice": "枪价",
     * "latitude": "纬度",
     * "litre": "升数",
     * "longitude": "经度",
     * "oilDispenserPic": "加油机照片",
     * "oilGunNo": "油枪号",
     * "oilNo": "油号",
     * "oilPrice": "油品单价",
     * "oilType": "油品类型",
     * "phoneNum": "手机号",
     * "plateNo": "车牌",
     * "stationName": "加油站名称",
     * "stationNo": "加油站编号",
     * "thirdOrderId": "推单流水号",
     * "transportOrderRefuelType": "加油类型",
     * "truckTransportOrderNo": "运单号"
     */
    private String actualPayAmount;
    /**
     * Kept as a String like the other money fields, so a value such as "300.00" is stored exactly
     * as the caller formatted it.
     */
    private String amount;
    private String carPic;
    private String couponAmount;
    private String driverId;
    private String driverIdCard;
    private String driverName;
    private String driverPrice;
    private String enterpriseId;
    private String enterpriseNo;
    private String enterprisePrice;
    private String gunPrice;
    /**
     * Coordinates are stored as given. There is no debug override here, unlike the gas station
     * list request.
     */
    private String latitude;
    private String litre;
    private String longitude;
    private String oilDispenserPic;
    private String oilGunNo;
    private String oilNo;
    private String oilPrice;
    private String oilType;
    private String phoneNum;
    private String plateNo;
    /**
     * Not listed in the key comment above. It is set only through setRefuelRemind and is null
     * otherwise.
     */
    private String refuelRemind;
    /**
     * Sent under the key "oilStationName", so the key on the wire differs from the "stationName"
     * listed above.
     */
    @HttpRename("oilStationName")
    private String stationName;
    private String stationNo;
    private String thirdOrderId;
    private String transportOrderRefuelType;
    private String truckTransportOrderNo;

    /**
     * The setters need no particular order. Each one overwrites its field and returns this, so
     * calling the same setter twice keeps only the later value.
     */
    public PostRefuelOrderApi setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public PostRefuelOrderApi setPlateNo(String plateNo) {
        this.plateNo = plateNo;
        return this;
    }

    public PostRefuelOrderApi setRefuelRemind(String refuelRemind) {
        this.refuelRemind = refuelRemind;
        return this;
    }

    public PostRefuelOrderApi setStationName(String stationName) {
        this.stationName = stationName;
        return this;
    }

    public PostRefuelOrderApi setStationNo(String stationNo) {
        this.stationNo = stationNo;
        return this;
    }

    public PostRefuelOrderApi setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
        return this;
    }

    public PostRefuelOrderApi setTransportOrderRefuelType(String transportOrderRefuelType) {
        this.transportOrderRefuelType = transportOrderRefuelType;
        return this;
    }

    public PostRefuelOrderApi setTruckTransportOrderNo(String truckTransportOrderNo) {
        this.truckTransportOrderNo = truckTransportOrderNo;
        return this;
    }

    /**
     * The request path. The setters below follow the same store-and-return pattern as those above.
     */
    @Override
    public String getApi() {
        return "gas/orderPush";
    }

    /**
     * Stores the amount actually paid as given. Nothing here relates it to amount, couponAmount,
     * driverPrice or enterprisePrice, so any consistency among them must come from the caller.
     */
    public PostRefuelOrderApi setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
        return this;
    }

    public PostRefuelOrderApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Picture fields take whatever string the caller supplies, and no check is made.
     */
    public PostRefuelOrderApi setCarPic(String carPic) {
        this.carPic = carPic;
        return this;
    }

    public PostRefuelOrderApi setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
        return this;
    }

    public PostRefuelOrderApi setDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    public PostRefuelOrderApi setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
        return this;
    }

    public PostRefuelOrderApi setDriverName(String driverName) {
        this.driverName = driverName;
        return this;
    }

    public PostRefuelOrderApi setDriverPrice(String driverPrice) {
        this.driverPrice = driverPrice;
        return this;
    }

    public PostRefuelOrderApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    public PostRefuelOrderApi setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
        return this;
    }

    public PostRefuelOrderApi setEnterprisePrice(String enterprisePrice) {
        this.enterprisePrice = enterprisePrice;
        return this;
    }

    public PostRefuelOrderApi setGunPrice(String gunPrice) {
        this.gunPrice = gunPrice;
        return this;
    }

    public PostRefuelOrderApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * litre, gunPrice and oilPrice are separate strings, and no product is computed from them. For
     * example, 50 litres at 7.20 only appears as an amount of 360.00 if the caller computes it and
     * passes it to setAmount.
     */
    public PostRefuelOrderApi setLitre(String litre) {
        this.litre = litre;
        return this;
    }

    public PostRefuelOrderApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public PostRefuelOrderApi setOilDispenserPic(String oilDispenserPic) {
        this.oilDispenserPic = oilDispenserPic;
        return this;
    }

    /**
     * The pump gun number is stored as text, so leading zeros and similar formatting are kept as
     * given.
     */
    public PostRefuelOrderApi setOilGunNo(String oilGunNo) {
        this.oilGunNo = oilGunNo;
        return this;
    }

    public PostRefuelOrderApi setOilNo(String oilNo) {
        this.oilNo = oilNo;
        return this;
    }

    public PostRefuelOrderApi setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
        return this;
    }

    public PostRefuelOrderApi setOilType(String oilType) {
        this.oilType = oilType;
        return this;
    }
}
