// Stand-in for the Sigmob ad SDK: an error code and message.
package com.sigmob.windad;

public class WindAdError {
    /** A request without a placement id. */
    public static final WindAdError ERROR_PLACEMENT_ID_EMPTY = new WindAdError(600100, "placementId is empty");

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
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
