/* Stand-in for EasyHttp's BodyType (com.hjq.http.model): not served here. */
package com.hjq.http.model;

/** How a body request sends its parameters. */
public enum BodyType {
    /** application/x-www-form-urlencoded (multipart when a File is among the parameters). */
    FORM,
    /** application/json. */
    JSON
}
