/* Stand-in for EasyHttp's IRequestServer (com.hjq.http.config): not served here. */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** A server: host, body type and client. An api object may implement it to override the global one. */
public interface IRequestServer extends IRequestHost, IRequestType, IRequestClient {

    @Override
    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
