/*
 * Records each look-video outcome as an HTTP request stat with its start time, then passes it to
 * the wrapped callback, with success given as true.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * description : 上报观看视频
 */
class ReportLookVideoCallback(private val requestStartTime: Long, private val callback: MCallbackNet<Boolean>) : INetCallback<Any?> {
    override fun onSuccess(result: Any?) {
        MStatNew.hitHttpRequest("/ad/lookVideo", true, requestStartTime)
        callback.onSuccess(true)
    }

    override fun onFailed(code: Int, errorInfo: String) {
        // The stat detail joins code and message with a space, e.g. 500 and "busy" give "500
        // busy".
        MStatNew.hitHttpRequest("/ad/lookVideo", false, requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }
}
