/* Stand-in for EasyHttp's IRequestType (com.hjq.http.config): not served here. */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** How the parameters of a body request are sent. */
public interface IRequestType {

    BodyType getBodyType();
}
