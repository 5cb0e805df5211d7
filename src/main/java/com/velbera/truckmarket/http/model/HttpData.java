package com.velbera.truckmarket.http.model;

/**
 * The server's answer envelope: code "0" is success, "401" a bad token.
 */
public class HttpData<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Whether the server accepted the request.
     */
    public boolean isRequestSucceed() {
        return "0".equals(code);
    }

    /**
     * Whether the server rejected the token.
     */
    public boolean isTokenFailure() {
        return "401".equals(code);
    }
}
