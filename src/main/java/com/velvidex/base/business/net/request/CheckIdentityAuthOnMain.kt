package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun checkIdentityAuthOnMain(callback: INetCallback<RealNameAuthResult>?, dataResult: String) {
    // onSuccess runs on the main thread, and malformed JSON throws JSONException before the
    // callback is reached.
    withContext(Dispatchers.Main) {
        // Hands the result over as a JSON object cast to the result type
        callback?.onSuccess(JSONObject(dataResult) as RealNameAuthResult)
    }

}
