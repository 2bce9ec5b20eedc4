/*
 * Suspend block that parses the response text into a JSONObject and delivers it to the callback on
 * the main thread.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the response body and delivers it on the main thread.
 */
class MNetCheckLockOneInlinedGetDefaultClosure1x1x1(
    private val callback: INetCallback<JSONObject>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            // Parsing also runs on Main, and a malformed body throws JSONException here, so
            // onSuccess is not called.
            callback?.onSuccess(JSONObject(dataResult))
        }
    }
}
