package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Delivers the raw response body, cast to the callback's result type.
 */
class MNetCheckLockOneInlinedGetDefaultClosure1x1x4(
    private val callback: INetCallback<JSONObject>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No dispatcher change here; delivery runs on the invoking coroutine's thread, and a null
        // callback skips it.
        callback?.onSuccess(dataResult as JSONObject)
    }
}
