// Stand-in for the WindMill (ToBid) SDK: SDK error with its well-known error constants.
package com.windmill.sdk.base;

import com.windmill.sdk.WindMillError;

public class TBError extends WindMillError {
    public static final TBError ERROR_NO_FILL = new TBError(500422, "no fill");
    public static final TBError ERROR_TOBID_INIT = new TBError(600100, "sdk init failed");
    public static final TBError ERROR_ADN_LOAD = new TBError(600601, "ad network load failed");
    public static final TBError ERROR_ADN_SHOW = new TBError(600602, "ad network show failed");

    public TBError(int errorCode, String message) {
        super(errorCode, message);
    }
}
