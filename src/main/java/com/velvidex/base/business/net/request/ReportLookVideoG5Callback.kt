/*
 * Forwards a request's outcome to a caller callback after recording it as a hit for the
 * /look/ad/video path, with its success flag and the start time given at construction.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class ReportLookVideoG5Callback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<AdReward>
) : INetCallback<AdReward> {
    override fun onFailed(code: Int, errorInfo: String) {
        // The failure hit also carries the code and the message, joined by a space.
        MStatNew.hitHttpRequest("/look/ad/video", false, requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: AdReward) {
        MStatNew.hitHttpRequest("/look/ad/video", true, requestStartTime)
        callback.onSuccess(result)
    }
}
