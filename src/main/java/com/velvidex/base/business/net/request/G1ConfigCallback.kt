/*
 * Adapts the G1Config result of the /app/common request to an MCallbackNet<CommonConfig>. Each
 * outcome is first recorded with MStatNew as a success or failure timed from requestStartTime,
 * then forwarded.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.bean.group.G1Config
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class G1ConfigCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<CommonConfig>
) : INetCallback<G1Config> {

    override fun onSuccess(result: G1Config) {
        MStatNew.hitHttpRequest("/app/common", true, requestStartTime)
        callback.onSuccess(result.convert2CommonConfig())
    }

    override fun onFailed(code: Int, errorInfo: String) {
        // The failure statistic joins code and message with a space, e.g. "500 timeout", and both
        // go on to the caller unchanged.
        MStatNew.hitHttpRequest("/app/common", false, requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }
}
