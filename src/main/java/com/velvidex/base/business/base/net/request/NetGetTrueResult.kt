/*
 * Reports success with the Boolean true, reading no response data.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 无返回值判 true 统一返回给前端业务回调
 *
 * - 场景：不解析内部具体字段，直接回 true
 * @param callback   目标业务回调
 */
class NetGetTrueResult<T>(
    private val callback: INetCallback<T>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With T erased, this cast passes here whatever T the callback declares.
        @Suppress("UNCHECKED_CAST")
        callback?.onSuccess(true as T)
    }
}
