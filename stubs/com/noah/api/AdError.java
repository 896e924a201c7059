// Stand-in for the Noah SDK's error.
package com.noah.api;

public class AdError {
    /** The run gives no ad for the slot id. */
    public static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    @Override public String toString() { return errorCode + " " + errorMessage; }
}
