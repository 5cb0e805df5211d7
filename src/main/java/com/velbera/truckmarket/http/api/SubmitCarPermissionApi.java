package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import f.j.d.l.c_2;
import f.j.d.o.e_2;

import java.util.List;

/**
 *  desc   : 提交车辆权限
 */

public final class SubmitCarPermissionApi extends RequestJsonServer implements e_2 {

    /**
     * The list reference is stored as given. Null and empty lists are both kept as they are.
     */
    @c_2("teamIdList")
    private List<String> motorcadeStrList;
    /**
     * int, so 0 unless setPermissionType is called.
     */
    @c_2("upPermit")
    private int permissionType;
    /**
     * The field is truckId, but the annotation gives carId.
     */
    @c_2("carId")
    private String truckId;


    public SubmitCarPermissionApi() {

    }



    @Override
    public String f() {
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
