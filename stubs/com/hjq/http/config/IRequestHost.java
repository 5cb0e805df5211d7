/* Stand-in for EasyHttp's IRequestHost (com.hjq.http.config): not served here. */
package com.hjq.http.config;

/** The base address a request path is appended to. */
public interface IRequestHost {

    String getHost();
}
