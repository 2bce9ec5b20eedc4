/*
 * Wraps an optional bind-or-login callback with request statistics. Each outcome first records one
 * hit for the same endpoint path, together with the request start time, and is then passed on
 * unchanged to the wrapped callback if there is one.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class BindWechatNetCallback : INetCallback<BindWechat> {

    /**
     * The start timestamp is passed along with every statistics hit for this request.
     */
    private val requestStartTime: Long
    private val callback: MCallbackNet<BindWechat>?

    constructor(requestStartTime: Long, callback: MCallbackNet<BindWechat>?) : super() {
        this.requestStartTime = requestStartTime
        this.callback = callback
    }

    override fun onFailed(code: Int, errorInfo: String) {
        MStatNew.hitHttpRequest(
            "/bp/user/bindOrLoginByWechat",
            false,
            requestStartTime,
            "$code $errorInfo"
        )
        callback?.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: BindWechat) {
        // A blank accessKey is counted as a failure in statistics, but the caller still receives
        // onSuccess with the same result.
        if (result.accessKey.isNotBlank()) {
            MStatNew.hitHttpRequest(
                "/bp/user/bindOrLoginByWechat",
                true,
                requestStartTime
            )
        } else {
            MStatNew.hitHttpRequest(
                "/bp/user/bindOrLoginByWechat",
                false,
                requestStartTime,
                "绑定微信失败 accessKey空"
            )
        }
        callback?.onSuccess(result)
    }
}
