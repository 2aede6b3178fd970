// Stand-in for Fast Android Networking's ANError: why a request failed (HTTP status, or the I/O exception as cause).
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The HTTP status code, or 0 when no response came. */
    public int getErrorCode() {
        return errorCode;
    }
}
