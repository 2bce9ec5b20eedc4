package com.elravo.sdk.business.ad;

/**
 * The call-to-action text of an ad: download text for action (download) ads, detail text otherwise.
 */
public final class ActionTextHelper {
    private static final String TEXT_ACTION = "立即下载";
    private static final String TEXT_DETAIL = "查看详情";

    private ActionTextHelper() {
    }

    public static String getText(String slotKey, boolean isAction) {
        return isAction ? TEXT_ACTION : TEXT_DETAIL;
    }
}
