/*
 * Lists JS API call names as constant strings of the form namespace.method, spread over the biz,
 * base, account and noah namespaces. The class carries no logic, and the comment above each
 * constant gives that call's purpose.
 */
package com.elravo.adn.base.web.js;

public class JsApiNames {

    /**
     * 分享
     */
    public static final String SHARE = "biz.share";
    /**
     * 复制文本到粘贴板
     */
    public static final String COPY_TO_CLIPBOARD = "base.copyToClipboard";
    /**
     * 获取屏蔽的手机号
     */
    public static final String GET_LOGIN_MASK_PHONE = "account.getLoginMaskPhone";
    /**
     * 获取手机号登录token
     */
    public static final String GET_PHONE_LOGIN_TOKEN = "account.getPhoneLoginToken";
    /**
     * 手机号已经提交，通知noah
     */
    public static final String NOTIFY_PHONE_COMMIT = "noah.notifyPhoneCommit";
    /**
     * 获取Uc参数
     */
    public static final String UC_PARAMS = "biz.ucparams";
    /**
     * 是否支持UCLink
     */
    public static final String IS_SUPPORT_UC_LINK = "biz.isSupportUCLink";
    /**
     * 订阅app
     */
    public static final String SUBSCRIBE_APP = "noah.subscribeApp";
    /**
     * 通知js端更新底边距
     */
    public static final String TRIGGER_SEND_BOTTOM_MARGIN_UPDATE_EVENT = "biz.triggerSendBottomMarginUpdateEvent";
}
