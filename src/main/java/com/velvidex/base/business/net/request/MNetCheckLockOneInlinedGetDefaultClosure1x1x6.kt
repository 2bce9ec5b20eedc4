/*
 * Suspend block that handles a failed request: it shows a debug toast, logs the error with the
 * URL, records a parse-error stat, then forwards the code and message to the optional callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed request and forwards the error to [callback].
 */
class MNetCheckLockOneInlinedGetDefaultClosure1x1x6(
    private val code: Int,
    private val message: String?,
    private val callback: INetCallback<*>?,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message throws NullPointerException here, before any of the reporting happens.
        val errorMsg = message!!
        MToast.showDebug("errorCode=$code errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$code errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$errorMsg")
        callback?.onFailed(code, errorMsg)
    }
}
