/*
 * Switches to the main dispatcher, parses the string as a JSON object and hands it to the
 * callback, suspending until this is done.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun postOnMain(callback: INetCallback<Any>?, dataResult: String) {
    //放在主线程，回调数据
    withContext(Dispatchers.Main) {
        if (callback != null) {
            // JSONObject throws JSONException if dataResult is not a valid JSON object, so
            // onSuccess is not reached.
            callback.onSuccess(JSONObject(dataResult))
        }
    }
}
