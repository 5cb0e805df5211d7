/* Stand-in for EasyHttp's NetworkException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** The network could not be reached. */
public class NetworkException extends HttpException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
