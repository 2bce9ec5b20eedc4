/*
 * Wraps an MCallbackNet for the real-name check so that each outcome is first recorded by MStatNew
 * under "/real/name" with requestStartTime and then passed on unchanged.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

class CheckRealNameCallback(private val requestStartTime: Long, private val callback: MCallbackNet<RealNameShowCheck>) : INetCallback<RealNameShowCheck> {

    override fun onFailed(code: Int, errorInfo: String) {
        // On failure the stat call records false and "$code $errorInfo" as detail before the
        // wrapped callback is told.
        MStatNew.hitHttpRequest("/real/name",
            false,
            requestStartTime, "$code $errorInfo")
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: RealNameShowCheck) {
        MStatNew.hitHttpRequest("/real/name",
            true,
            requestStartTime)
        callback.onSuccess(result)
    }

}
