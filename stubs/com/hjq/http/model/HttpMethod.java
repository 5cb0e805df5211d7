/* Stand-in for EasyHttp's HttpMethod (com.hjq.http.model): not served here. */
package com.hjq.http.model;

/** HTTP methods. */
public enum HttpMethod {
    GET, POST, DELETE
}
