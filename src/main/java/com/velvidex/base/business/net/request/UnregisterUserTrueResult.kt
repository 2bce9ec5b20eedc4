/*
 * Reports success with the constant true, typed as an UnregisterResult, using no response data.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

class UnregisterUserTrueResult(
    private val callback: INetCallback<Any>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is delivered when callback is null.
        callback?.onSuccess(true as UnregisterResult)
    }
}
