package com.velvidex.base.business.wechat.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat results that WXEntryActivity hands to each registered receiver; override only what is needed.
 */
interface WXAPICallBack {
    fun onReq(baseReq: BaseReq) {}

    fun onResp(baseResp: BaseResp) {}

    /** 微信登陆成功，token为授权code */
    fun onSuccess(token: String?) {}

    fun onCancel() {}

    fun onFailed() {}
}
