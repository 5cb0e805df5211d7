/* Stand-in for EasyHttp's ResultException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** The server answered, but its result says the request failed. */
public class ResultException extends HttpException {

    private final Object data;

    public ResultException(String message, Object data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
