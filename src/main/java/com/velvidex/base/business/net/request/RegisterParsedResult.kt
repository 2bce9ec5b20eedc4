/*
 * A generic suspend action that delivers an already-typed result to the optional callback. It
 * returns onSuccess's value, or null when there is no callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

internal class RegisterParsedResult<T>(
    private val callback: INetCallback<T>?,
    private val result: T,
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return callback?.onSuccess(result)
    }
}
