/*
 * Parses the data string into a JSONObject and passes it to the callback's onSuccess on the main
 * dispatcher.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * JSON obj 统一返回给前端业务回调（主线程，协程版）
 *
 * @param callback    目标业务回调
 * @param dataResult  前端业务回传的 data json 字符串
 */
class NetGetJsonOnMain<T>(
    private val callback: INetCallback<T>?,
    private val dataResult: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; withContext moves only the callback onto Dispatchers.Main and
     * suspends until it returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 主线程回调
        withContext(Dispatchers.Main) {
            // With a null callback the string is never parsed.
            if (callback != null) {
                // 解析成JSONObject回的给外部成功方法
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess(JSONObject(dataResult) as T)
            }
        }
    }
}
