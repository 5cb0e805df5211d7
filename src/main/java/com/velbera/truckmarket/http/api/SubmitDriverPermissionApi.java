package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

import java.util.List;

/**
 *  desc   : 提交司机权限
 */

public final class SubmitDriverPermissionApi extends RequestJsonServer implements e_2 {


    /**
     * The fields are public, so they can be written directly as well as through the setters. Both
     * routes change the same field.
     */
    @c_2("driverId")
    public String id;
    @c_2("teamIdList")
    public List<String> motorcadeStrList;
    /**
     * int, so 0 unless set.
     */
    @c_2("upPermit")
    public int permissionType;


    public SubmitDriverPermissionApi() {

    }


    @Override
    public String f() {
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
