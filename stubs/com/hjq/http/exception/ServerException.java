/* Stand-in for EasyHttp's ServerException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** The server answered with an HTTP error status. */
public class ServerException extends HttpException {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
