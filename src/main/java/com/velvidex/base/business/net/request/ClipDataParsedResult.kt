/*
 * Passes an already-parsed result of any type to an optional callback's success handler and
 * returns whatever that call returns.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.CoroutineScope

class ClipDataParsedResult(
    private val callback: INetCallback<Any?>?,
    private val result: Any?
) : suspend (CoroutineScope) -> Unit? {
    // Yields null when there is no callback
    override suspend fun invoke(scope: CoroutineScope): Unit? {
                    return callback?.onSuccess(result)
                }
}
