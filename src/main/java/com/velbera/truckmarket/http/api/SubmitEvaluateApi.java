/*
 * Submits a rating for a business record at "action/jobAddEvaluation" with an overall star level,
 * per-item detail entries, an anonymity flag, a photo reference and a remark. Each setter returns
 * this for chaining.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.EvaluateDetailSubmitBean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   : 提交评价
 */

public final class SubmitEvaluateApi extends RequestJsonServer implements IRequestApi {

    private String businessId;
    private List<EvaluateDetailSubmitBean> detailList;
    /**
     * isAnony and starLevel are primitive ints, so they are sent as 0 when left unset.
     */
    private int    isAnony;
    private String photo;
    private String remark;
    private int    starLevel;


    public SubmitEvaluateApi() {
    }


    @Override
    public String getApi() {
        return "action/jobAddEvaluation";
    }

    public SubmitEvaluateApi setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }

    public SubmitEvaluateApi setDetailList(List<EvaluateDetailSubmitBean> detailList) {
        this.detailList = detailList;
        return this;
    }

    public SubmitEvaluateApi setIsAnony(int isAnony) {
        this.isAnony = isAnony;
        return this;
    }

    public SubmitEvaluateApi setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public SubmitEvaluateApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public SubmitEvaluateApi setStarLevel(int starLevel) {
        this.starLevel = starLevel;
        return this;
    }

    //匿名
    public SubmitEvaluateApi setIsAnonyFlag(int isAnony) {
        this.isAnony = isAnony;
        return this;
    }
}
