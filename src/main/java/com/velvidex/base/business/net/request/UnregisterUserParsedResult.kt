/*
 * Delivers an already parsed result, which may be null, to the callback's onSuccess.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

class UnregisterUserParsedResult(
    private val callback: INetCallback<Any?>?,
    private val result: Any?
) : suspend (CoroutineScope) -> Unit? {
    /**
     * Returns Unit when onSuccess was called and null when there is no callback, so the caller can
     * tell whether delivery happened.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return if (callback != null) {
            callback.onSuccess(result)
            Unit
        } else {
            null
        }
    }
}
