/*
 * Wraps an MCallbackNet<LockTwo> so each result of the /safe/adrd/lc request is first recorded
 * through MStatNew with its start time, then passed on unchanged. A success records the locked
 * field as text; a failure records the code and message.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class LockTwoCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<LockTwo>
) : INetCallback<LockTwo> {
    override fun onSuccess(result: LockTwo) {
        MStatNew.hitHttpRequest(
            "/safe/adrd/lc",
            true,
            requestStartTime,
            result.locked.toString()
        )
        // The stat hit runs first, so the request stays recorded even if the wrapped callback
        // throws.
        callback.onSuccess(result)
    }

    override fun onFailed(errorCode: Int, errorInfo: String) {
        MStatNew.hitHttpRequest(
            "/safe/adrd/lc",
            false,
            requestStartTime,
            "$errorCode $errorInfo"
        )
        callback.onFailed(errorCode, errorInfo)
    }
}
