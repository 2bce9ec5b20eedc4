/*
 * Passes an already parsed value of type T unchanged to the callback's onSuccess.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 解析后的结果返回给前端业务回调
 *
 * @param callback 目标业务回调
 * @param result 要回传的结果
 */
class NetGetParsedResult<T>(
    private val callback: INetCallback<T>?,
    private val result: T
) : suspend (CoroutineScope) -> Unit? {

    /**
     * Yields null when no callback is set.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? = callback?.onSuccess(result)
}
