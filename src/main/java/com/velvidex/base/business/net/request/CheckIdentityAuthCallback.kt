/*
 * Wraps a caller's callback so each identity match outcome is first recorded as an HTTP hit for
 * one endpoint, timed from the given start, and then passed on unchanged.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * Reports the identity check request to statistics and forwards the outcome to [callback].
 */
class CheckIdentityAuthCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<RealNameAuthResult>
) : INetCallback<RealNameAuthResult> {
    override fun onFailed(code: Int, errorInfo: String) {
        // Failure hits add the code and message joined by a space, so 404 with "not found" is
        // recorded as "404 not found".
        MStatNew.hitHttpRequest(
            "/bp-extra-service/cert/match",
            false,
            requestStartTime,
            "$code $errorInfo"
        )
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: RealNameAuthResult) {
        MStatNew.hitHttpRequest(
            "/bp-extra-service/cert/match",
            true,
            requestStartTime
        )
        callback.onSuccess(result)
    }
}
