/*
 * Bridges a G7Config network response to a caller that expects CommonConfig. Each outcome is first
 * recorded under the "/app/common" request statistic, timed from the stored start, and then
 * forwarded, with a success converted by convert2CommonConfig.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

internal class G7ConfigCallback(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<CommonConfig>,
) : INetCallback<G7Config> {

    override fun onFailed(code: Int, errorInfo: String) {
        // The failure detail is logged as the code and message joined by a space, for example code
        // 500 with "timeout" gives "500 timeout".
        MStatNew.hitHttpRequest(
            "/app/common", false,
            requestStartTime, "${code} $errorInfo",
        )
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: G7Config) {
        MStatNew.hitHttpRequest("/app/common", true, requestStartTime)
        callback.onSuccess(result.convert2CommonConfig())
    }
}
