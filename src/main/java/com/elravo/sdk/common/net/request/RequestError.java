package com.elravo.sdk.common.net.request;

/** Why a request failed: an HTTP status of 400 and more, or -1 for a transport failure. */
public class RequestError {
    private final int errorCode;
    private final String message;

    public RequestError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
