/*
 * Hands the raw string to the callback's onSuccess unparsed, on the caller's dispatcher.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 字符串统一返回给前端业务回调
 *
 * - 场景：字符串级业务无需解析内部数据，直接原样回传业务
 * @param callback    目标业务回调
 * @param dataResult  前端业务回传的字符串
 */
class NetGetStringResult<T>(
    private val callback: INetCallback<T>?,
    private val dataResult: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // T is erased, so this cast is unchecked; a type mismatch only fails where the callback
        // uses the value.
        @Suppress("UNCHECKED_CAST")
        callback?.onSuccess(dataResult as T)
    }
}
