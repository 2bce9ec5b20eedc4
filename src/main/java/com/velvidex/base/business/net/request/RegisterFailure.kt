/*
 * A suspend action that reports a failed request: it shows a debug toast, logs an error, records a
 * parse-error statistic keyed by url, and then passes the code and message to the optional
 * callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope

internal class RegisterFailure(
    private val code: Int,
    private val message: String?,
    private val callback: INetCallback<*>?,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Requires a non-null message, because !! throws before anything is reported.
        val errorMsg = message!!
        MToast.showDebug("errorCode=$code errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$code errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$errorMsg")
        callback?.onFailed(code, errorMsg)
    }
}
