/*
 * Files a complaint as a business work order at "work/businessWork/add". Only the bill number,
 * complaint text and enterprise id can be set; the six int fields are fixed by the constructor.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

/**
 *  desc   : 提交投诉
 */

public final class SubmitComplaintApi extends RequestJsonServer implements IRequestApi {

    private int businessType;
    @HttpRename("sourceNo")
    private String billNo;//单号
    @HttpRename("workDescribe")
    private String complaint; // 投诉信息
    private String enterpriseId; // 企业ID

    private int emergencyDegree;//紧急程度
    private int isReturnVisit; //是否需要回访
    private int problemTypes;
    private int source;
    private int workType;



    public SubmitComplaintApi() {
        // These fields have no setters, so every instance sends source 1, problemTypes 1,
        // businessType 1, and 0 for emergencyDegree, isReturnVisit and workType.
        this.source = 1;
        this.problemTypes = 1;
        this.emergencyDegree = 0;
        this.isReturnVisit = 0;
        this.workType = 0;
        this.businessType = 1;
    }


    @Override
    public String getApi() {
        return "work/businessWork/add";
    }

    public SubmitComplaintApi setBillNo(String billNo) {
        this.billNo = billNo;
        return this;
    }

    public SubmitComplaintApi setComplaint(String complaint) {
        this.complaint = complaint;
        return this;
    }

    public SubmitComplaintApi setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
        return this;
    }
}
