/*
 * Wraps the WeChat SDK for login and merchant-transfer confirmation requests through one IWXAPI
 * held in the companion object, which is created and registered on the first construction. Replies
 * come back through WXEntryActivity, which compares them against STATE_LOGIN and BUSINESS_TYPE
 * defined here to decide how to route them.
 */
package com.velvidex.base.business.wechat

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.stat.MStatNew

class WXPlatform private constructor() {
    init {
        // The API lives in the companion, so it is created and registered with APP_ID at most
        // once, even if more than one instance is built.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApp.instance, APP_ID, true)
            wxApi?.registerApp(APP_ID)
        }
    }

    fun wxApi() = wxApi

    fun wxLogin(): Boolean {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = STATE_LOGIN
        // Returns false when the API was never created; true only means the request was handed to
        // WeChat, not that login succeeded.
        return wxApi?.sendReq(req) ?: false
    }

    fun wxOpenBusinessView(machId: String, packageId: String): Boolean {
        // When the API is null this block is skipped and the method falls through to return false
        // with no toast or stat event.
        wxApi?.wxAppSupportAPI?.let {
            // 低于该版本的微信不支持确认收款
            if (it >= 0x25020500) {
                val req: WXOpenBusinessView.Req = WXOpenBusinessView.Req()
                req.businessType = BUSINESS_TYPE
                req.query =
                    "mchId=" + machId + "&appId=" + APP_ID + "&package=" + packageId
                return wxApi?.sendReq(req) ?: false
            } else {
                MToast.show("请升级微信版本后重试")
                MStatNew.hitBusinessEvent("WechatVersionLow", "微信确认收款版本过低")
            }

        }
        return false
    }

    companion object {
        val APP_ID = BaseApp.appInfo.wxAppId()

        val STATE_LOGIN = BaseApp.appInfo.applicationId() + ".wx.login"
        const val BUSINESS_TYPE = "requestMerchantTransfer"
        const val SER_ORDER_ID = "serOrderId"

        private var instance: WXPlatform? = null
        private var wxApi: IWXAPI? = null
        fun instance(): WXPlatform? {
            if (instance == null) {
                instance = WXPlatform()
            }
            return instance
        }
    }
}
