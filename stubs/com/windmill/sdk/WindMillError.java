// Stand-in for the WindMill (ToBid) SDK: an SDK error (code and message).
package com.windmill.sdk;

public class WindMillError {
    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "WindMillError{code=" + errorCode + ", msg=" + message + "}"; }
}
