/*
 * Parses the raw string into a JSONObject on the main dispatcher and hands it to onSuccess.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 主线程回调
 */
suspend fun deliverJsonOnMain(callback: INetCallback<Any>?, dataResult: String) {
    withContext(Dispatchers.Main) {
        callback?.run {
            // Malformed text makes JSONObject throw JSONException to the caller; with a null
            // callback nothing is parsed.
            val json = JSONObject(dataResult)
            this.onSuccess(json)
        }
    }
}
