/* Stand-in for EasyHttp's TokenException (com.hjq.http.exception): not served here. */
package com.hjq.http.exception;

/** The server rejected the login token. */
public class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
