// Stand-in for the Mercury SDK (ad service, not served): an ad error.
package com.mercury.sdk.util;

public class ADError {
    public int code;
    public String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", msg=" + msg + "}";
    }
}
