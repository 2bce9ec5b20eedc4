/*
 * Parses the string into a JSONObject, casts it to RealNameShowCheck and calls onSuccess on the
 * Main dispatcher, suspending the caller until then. Malformed text throws JSONException there.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun notifyRealNameOnMain(
    callback: INetCallback<RealNameShowCheck>?,
    dataResult: String,
) {
    withContext(Dispatchers.Main) {
        callback?.onSuccess(JSONObject(dataResult) as RealNameShowCheck)
    }
}
