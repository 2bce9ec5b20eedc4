/*
 * Wraps a caller's MCallbackNet for the cancel-user request, recording an HTTP stat from
 * requestStartTime before passing each success or failure on unchanged.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class UnregisterUserCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<UnregisterResult>
) : INetCallback<UnregisterResult> {

    override fun onFailed(code: Int, errorInfo: String) {
        // The stat is written before the caller is told, with code and error text joined by one
        // space as its detail.
        MStatNew.hitHttpRequest(
            "/bp/user/cancelUser",
            false,
            requestStartTime,
            "$code $errorInfo"
        )
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: UnregisterResult) {
        MStatNew.hitHttpRequest("/bp/user/cancelUser", true, requestStartTime)
        callback.onSuccess(result)
    }
}
