package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * data 返回 result 字段并解析 String 统一返回给前端业务回调
 *
 * - 场景：data 中 result 字段为字符串
 * @param callback    目标业务回调
 * @param dataResult  前端业务回传的 result 字符串
 */
class NetGetAnyResult<T>(
    private val callback: INetCallback<T>?,
    private val dataResult: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The raw string is passed through unchanged; a T other than String fails only when the
     * callback uses the value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        callback?.onSuccess(dataResult as T)
    }
}
