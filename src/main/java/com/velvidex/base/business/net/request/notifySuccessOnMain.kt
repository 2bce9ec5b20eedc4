package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G5Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/*
 * Hands the parsed JSON result to the callback on the main thread.
 */
private suspend fun notifySuccessOnMain(callBack: INetCallback<Any>?, dataResult: String?) {
    // This runs the callback on the main thread and suspends until the callback returns.
    withContext(Dispatchers.Main) {
        callBack?.onSuccess(JSONObject(dataResult) as G5Config)
    }
}
