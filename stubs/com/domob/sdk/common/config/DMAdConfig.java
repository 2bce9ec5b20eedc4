// Stand-in for the Domob ad SDK: one ad request as the caller describes it.
package com.domob.sdk.common.config;

public class DMAdConfig {
    private String requestId;
    private String codeId;
    private boolean useNewExposure;
    private boolean closeNativeViewClick;
    private String thirdUserId;
    private int templateViewWidth;
    private int templateViewHeight;

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public DMAdConfig setUseNewExposure(boolean useNewExposure) {
        this.useNewExposure = useNewExposure;
        return this;
    }

    public DMAdConfig setCloseNativeViewClick(boolean closeNativeViewClick) {
        this.closeNativeViewClick = closeNativeViewClick;
        return this;
    }

    public DMAdConfig setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public DMAdConfig setTemplateViewSize(int width, int height) {
        this.templateViewWidth = width;
        this.templateViewHeight = height;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getTemplateViewWidth() {
        return templateViewWidth;
    }

    public int getTemplateViewHeight() {
        return templateViewHeight;
    }
}
