/*
 * Parses dataResult as a JSON object and hands it to the callback's onSuccess, switching to the
 * main dispatcher so the callback runs on the main thread.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UnregisterUserJsonOnMain(
    private val callback: INetCallback<Any>?,
    private val dataResult: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // deliver the result on the main thread
        withContext(Dispatchers.Main) {
            // With a null callback the argument is never evaluated, so no parsing happens;
            // malformed JSON throws JSONException from the constructor and onSuccess is not
            // reached.
            callback?.onSuccess(JSONObject(dataResult) as UnregisterResult)
        }
    }
}
