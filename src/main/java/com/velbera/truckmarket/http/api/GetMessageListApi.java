/*
 * Describes a request to msg/getMsgInfo with filters for source type, read state, message type and
 * a time range. Each filter is a boxed or String field that stays null until its setter runs.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetMessageListApi implements IRequestApi {
    private String sourceType;
    private Integer isRead;
    private String messageType;
    /**
     * Nothing here checks that beginTime precedes endTime, and both are stored as passed.
     */
    private Long beginTime;
    private Long endTime;

    public GetMessageListApi setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public GetMessageListApi setEndTime(Long endTime) {
        this.endTime = endTime;
        return this;
    }

    public GetMessageListApi setIsRead(Integer isRead) {
        this.isRead = isRead;
        return this;
    }

    public GetMessageListApi setMessageType(String messageType) {
        this.messageType = messageType;
        return this;
    }

    public GetMessageListApi setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public String getApi() {
        return "msg/getMsgInfo";
    }
}
