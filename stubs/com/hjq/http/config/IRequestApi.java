/* Stand-in for EasyHttp's IRequestApi (com.hjq.http.config): not served here. */
package com.hjq.http.config;

/** A request: the path (or full URL) it is sent to; its non-static fields are the parameters. */
public interface IRequestApi {

    String getApi();
}
