/*
 * Passes the unparsed dataResult string to the callback's onSuccess, typed as an UnregisterResult,
 * and does nothing when no callback is set.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

class UnregisterUserStringResult(
    private val callback: INetCallback<Any>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With a null callback the cast is never evaluated.
        callback?.onSuccess(dataResult as UnregisterResult)
    }
}
