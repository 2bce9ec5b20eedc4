package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Delivers the raw response body, cast to the callback's result type.
 */
class MNetCheckLockOneInlinedGetDefaultClosure1x1x2(
    private val callback: INetCallback<JSONObject>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No thread switch happens here; the callback runs on whatever dispatcher invokes this. A
        // null callback skips delivery.
        callback?.onSuccess(dataResult as JSONObject)
    }
}
