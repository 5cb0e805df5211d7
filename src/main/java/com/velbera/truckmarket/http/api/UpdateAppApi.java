/*
 * Queries general/getNewestVersion for the newest app version, sending an enterprise id, app type
 * and device type. It implements IRequestApi directly.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * describe：获取最新版本
 */
public final class UpdateAppApi implements IRequestApi {
    private String enterpriseId;
    /**
     * appType is written as 0 explicitly, which is also Java's default for int; deviceType
     * likewise starts at 0.
     */
    private int appType = 0;   //app类型
    private int deviceType;   //设备类型

    public UpdateAppApi setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public UpdateAppApi setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public UpdateAppApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }

    @Override
    public String getApi() {
        return "general/getNewestVersion";
    }
}
