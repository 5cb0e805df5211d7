/*
 * Changes which fleets a driver may join via "driver/changeTeamJoinPermission", sending driverId,
 * teamIdList and upPermit under renamed keys. It mirrors SubmitCarPermissionApi, with the driver
 * id in place of the car id.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *  desc   : 提交司机权限
 */

public final class SubmitDriverPermissionApi extends RequestJsonServer implements IRequestApi {


    /**
     * The fields are public, so they can be assigned directly as well as through the chained
     * setters; both routes write the same values.
     */
    @HttpRename("driverId")
    public String id;
    @HttpRename("teamIdList")
    public List<String> motorcadeStrList;
    @HttpRename("upPermit")
    public int permissionType;


    public SubmitDriverPermissionApi() {

    }


    @Override
    public String getApi() {
        return "driver/changeTeamJoinPermission";
    }

    public SubmitDriverPermissionApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitDriverPermissionApi setMotorcadeStrList(List<String> motorcadeStrList) {
        this.motorcadeStrList = motorcadeStrList;
        return this;
    }

    public SubmitDriverPermissionApi setPermissionType(int permissionType) {
        this.permissionType = permissionType;
        return this;
    }
}
