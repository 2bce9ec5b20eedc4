package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope

/**
 * 上报请求失败错误
 *
 * - 记录错误日志和打点
 * - 回调错误信息（通过 INetCallback 传递 code + message）
 *
 * @param code     错误码
 * @param message  错误信息
 * @param callback 回调接口
 * @param url      请求 URL（用于日志打点）
 */
class NetGetFailure<T>(
    private val code: Int,
    private val message: String?,
    private val callback: INetCallback<T>?,
    private val url: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The debug toast, the log line and the stat hit all run before onFailed, so the callback sees
     * the error last.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws on a null message, and then nothing is logged and onFailed is never
        // called.
        val finalMessage = message!!
        MToast.showDebug("errorCode=${code} errorMsg=${finalMessage}")
        MLog.e("网络请求失败 errorCode=${code} errorMsg=${finalMessage} url=${url}")
        MStatNew.hitHttpParseError(url = url, info = "onError errorCode=${code} errorMsg=${finalMessage}")
        callback?.onFailed(code, finalMessage)
    }
}
