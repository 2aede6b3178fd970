// Stand-in for Fast Android Networking's ANError: why a request failed (the HTTP status in its message, or the I/O exception as cause).
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
