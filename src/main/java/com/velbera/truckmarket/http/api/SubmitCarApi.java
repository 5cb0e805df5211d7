/*
 * Records taking over a truck at "action/acceptTruck" with mileage, place, a picture reference, a
 * transition id, the truck id and a type code. The setters store each value as given and return
 * this.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 提交接车
 */

public final class SubmitCarApi extends RequestJsonServer implements IRequestApi {

    private String meetMileage;
    private String meetPlace;
    private String pic;
    private String transitionId;
    private String truckId;
    /**
     * Primitive int, so an unset type is sent as 0 and cannot be told apart from an explicit 0.
     */
    private int    type;


    public SubmitCarApi() {

    }



    @Override
    public String getApi() {
        return "action/acceptTruck";
    }

    public SubmitCarApi setMeetMileage(String meetMileage) {
        this.meetMileage = meetMileage;
        return this;
    }

    public SubmitCarApi setMeetPlace(String meetPlace) {
        this.meetPlace = meetPlace;
        return this;
    }

    public SubmitCarApi setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public SubmitCarApi setTransitionId(String transitionId) {
        this.transitionId = transitionId;
        return this;
    }

    public SubmitCarApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }

    public SubmitCarApi setType(int type) {
        this.type = type;
        return this;
    }
}
