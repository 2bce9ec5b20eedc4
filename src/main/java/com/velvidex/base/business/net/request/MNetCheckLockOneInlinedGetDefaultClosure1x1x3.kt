package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Delivers a plain `true`, cast to the callback's result type.
 */
class MNetCheckLockOneInlinedGetDefaultClosure1x1x3(
    private val callback: INetCallback<JSONObject>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null callback means nothing is delivered; otherwise it runs in the invoking
        // coroutine's context.
        callback?.onSuccess(true as JSONObject)
    }
}
