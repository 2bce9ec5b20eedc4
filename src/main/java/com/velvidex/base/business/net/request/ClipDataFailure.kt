/*
 * Reports a failed request: it shows a debug toast, logs the code, message and URL, records a
 * parse-error stat, then passes the code and message to an optional callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

import kotlinx.coroutines.CoroutineScope

class ClipDataFailure(
    private val code: Int,
    private val message: String?,
    private val callback: INetCallback<ClipVideoData>?,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // A null message becomes an empty string here, before the toast, log, stat or callback run.
    val errorMsg = message ?: ""
    MToast.showDebug("errorCode=" + code + " errorMsg=" + errorMsg)
    MLog.e("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25 errorCode=" + code + " errorMsg=" + errorMsg + " url=" + url)
    MStatNew.hitHttpParseError(url, "onError errorCode=" + code + " errorMsg=" + errorMsg)
    // This runs last, so the toast, log and stat still happen with no callback, and the callback
    // gets the same non-null message.
    callback?.onFailed(code, errorMsg)
}
}
