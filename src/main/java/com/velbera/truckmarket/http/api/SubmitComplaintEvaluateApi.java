/*
 * Submits the evaluation of a complaint ticket. The ticket id, a star rating and an explanation
 * text are set through chaining setters and sent to the evaluation path.
 */
package com.velbera.truckmarket.http.api;

import com.velbera.truckmarket.http.model.RequestJsonServer;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName SubmitComplaintEvaluateApi
 * @Description 提交投诉评价
 */
public final class SubmitComplaintEvaluateApi extends RequestJsonServer implements IRequestApi {
    private String evaluationExplain;
    private String id;
    /**
     * Primitive int, so the rating is 0 when setStarLevel is never called. No range is enforced
     * here.
     */
    private int starLevel;


    @Override
    public String getApi() {
        return "work/businessWork/evaluation";
    }

    public SubmitComplaintEvaluateApi setEvaluationExplain(String evaluationExplain) {
        this.evaluationExplain = evaluationExplain;
        return this;
    }

    public SubmitComplaintEvaluateApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitComplaintEvaluateApi setStarLevel(int starLevel) {
        this.starLevel = starLevel;
        return this;
    }
}
