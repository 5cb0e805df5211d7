/*
 * Changes which fleets a truck may join through "car/changeTeamJoinPermission". Its three fields
 * go out under the renamed keys teamIdList, upPermit and carId, each filled by a chained setter.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *  desc   : 提交车辆权限
 */

public final class SubmitCarPermissionApi extends RequestJsonServer implements IRequestApi {

    @HttpRename("teamIdList")
    private List<String> motorcadeStrList;
    @HttpRename("upPermit")
    private int permissionType;
    @HttpRename("carId")
    private String truckId;


    public SubmitCarPermissionApi() {

    }



    @Override
    public String getApi() {
        return "car/changeTeamJoinPermission";
    }

    public SubmitCarPermissionApi setMotorcadeStrList(List<String> motorcadeStrList) {
        this.motorcadeStrList = motorcadeStrList;
        return this;
    }

    public SubmitCarPermissionApi setPermissionType(int permissionType) {
        this.permissionType = permissionType;
        return this;
    }

    public SubmitCarPermissionApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
