// Stand-in for the Tencent GDT ad SDK: an error code and message.
package com.qq.e.comm.util;

public class AdError {
    /** The position id is missing. */
    public static final int POS_ID_EMPTY = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
