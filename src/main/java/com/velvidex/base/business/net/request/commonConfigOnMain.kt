/*
 * Builds a JSONObject from the response text and delivers it on the main dispatcher; text that is
 * not valid JSON makes the constructor throw before onSuccess runs.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun commonConfigOnMain(callback: INetCallback<Any>?, dataResult: String) {

    // With a null callback the safe call skips the argument too, so nothing is parsed.
    withContext(Dispatchers.Main) {
        // 回调数据为JSONObject
        callback?.onSuccess(JSONObject(dataResult))
    }

}
