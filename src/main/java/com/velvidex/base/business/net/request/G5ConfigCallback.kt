/*
 * Bridges the G5Config answer of /app/common to an MCallbackNet<CommonConfig>. It records each
 * result in MStatNew with requestStartTime before passing it on.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.bean.group.G5Config
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class G5ConfigCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<CommonConfig>
) : INetCallback<G5Config> {

    override fun onSuccess(result: G5Config) {
        // The success statistic is recorded before the conversion, so it is counted even if
        // convert2CommonConfig throws.
        MStatNew.hitHttpRequest("/app/common", true, requestStartTime)
        callback.onSuccess(result.convert2CommonConfig())
    }

    override fun onFailed(code: Int, errorInfo: String) {
        // The code and message reach the caller exactly as received.
        MStatNew.hitHttpRequest("/app/common", false, requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }
}
