// Stand-in for the LingJu (adprof) SDK's error.
package com.adprof.sdk.api;

public class AdError {
    /** The run gives no ad for the code id. */
    public static final int NO_FILL = 20001;
    /** The ad was shown before it loaded or after it was shown or destroyed. */
    public static final int NOT_READY = 20002;

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }
    public String getMessage() { return message; }
    @Override public String toString() { return errorCode + " " + message; }
}
