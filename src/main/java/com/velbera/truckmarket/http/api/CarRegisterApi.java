/*
 * Sends a car's data and the driver id to carRegister. The car field starts as a fresh
 * CarDataBean, so it is non-null until a caller passes null to any of the three car setters. Each
 * alias setter only forwards to setCar or setDriverid and returns the same instance.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.hjq.http.config.IRequestApi;

public final class CarRegisterApi extends RequestJsonServer implements IRequestApi {

    /**   车辆信息  */
    private CarDataBean car = new CarDataBean();

    /**   司机id */
    private String driverid;

    @Override
    public String getApi() {
        return "carRegister";
    }

    public CarRegisterApi setCar(CarDataBean car) {
        this.car = car;
        return this;
    }

    public CarRegisterApi setDriverid(String driverid) {
        this.driverid = driverid;
        return this;
    }

    /** Variant names of setCar and setDriverid used by the car registration screens. */
    public CarRegisterApi setCarData(CarDataBean car) {
        return setCar(car);
    }

    public CarRegisterApi setData(CarDataBean car) {
        return setCar(car);
    }

    public CarRegisterApi setDriverId(String driverid) {
        return setDriverid(driverid);
    }
}
