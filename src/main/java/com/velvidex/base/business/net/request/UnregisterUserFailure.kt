/*
 * Reports a failed request by showing code and message in a debug toast, an error log and a stat
 * hit tied to url, then passing both to onFailed when a callback exists.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope

class UnregisterUserFailure(
    private val code: Int,
    private val message: String?,
    private val callback: INetCallback<Any>?,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Requires a non-null message; a null one throws here, before any toast, log, stat or
        // callback.
        val msg = message!!
        MToast.showDebug("errorCode=${code} errorMsg=${msg}")
        MLog.e("网络请求失败 errorCode=${code} errorMsg=${msg} url=${url}")
        MStatNew.hitHttpParseError(url, "onError errorCode=${code} errorMsg=${msg}")
        //回调错误信息
        callback?.onFailed(code, msg)
    }
}
