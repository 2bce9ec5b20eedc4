package com.elravo.api;

/**
 * 广告错误：错误码 + 错误信息，不可变，回调给接入方。
 */
public class AdError {
    public static final int CODE_UNKNOWN = -1;

    public static final AdError TIMEOUT = new AdError(1001, "timeout");
    public static final AdError TASK_REPEAT = new AdError(1002, "task repeat");
    public static final AdError SLOT_ERROR = new AdError(1003, "slot error");
    public static final AdError CONFIG_ERROR = new AdError(1004, "config error");
    public static final AdError INTERNAL_ERROR = new AdError(1005, "internal error");
    public static final AdError TEMPLATE_ERROR = new AdError(1006, "template error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public AdError(String errorMessage) {
        this(CODE_UNKNOWN, errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 返回附加了信息的新错误，原对象（可能是共享常量）不变。
     */
    public AdError appendMessage(String message) {
        return new AdError(errorCode, errorMessage + " " + message);
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg=" + errorMessage + "}";
    }
}
