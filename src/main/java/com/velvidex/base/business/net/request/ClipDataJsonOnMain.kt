/*
 * Parses the stored string into a JSONObject and hands it to an optional callback's success
 * handler, running both steps on the main dispatcher.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ClipDataJsonOnMain(
    private val callback: INetCallback<ClipVideoData>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
                // withContext suspends the caller until this block ends, and a malformed string
                // makes the JSONObject constructor throw, so onSuccess is skipped.
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(JSONObject(dataResult) as ClipVideoData)
                }
            }
}
