package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

class UnregisterUserAnyResult(
    private val callback: INetCallback<Any>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes dataResult through without parsing it; when callback or dataResult is null
        // nothing is delivered.
        dataResult?.let { callback?.onSuccess(it) }
    }
}
