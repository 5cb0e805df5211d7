/*
 * Request for the total unread message count. It has no fields, only the path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @ClassName GetUnreadMessageTotalApi
 * @Description 获取未读消息总数
 */
public final class GetUnreadMessageTotalApi implements IRequestApi {

    @Override
    public String getApi() {
        return "msg/getMyUnreadCount";
    }
}
